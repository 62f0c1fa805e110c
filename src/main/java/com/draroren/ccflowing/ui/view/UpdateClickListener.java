package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.service.UpdateService;

/**
 * Starts UpdateService with the app name and downloadUrl, then closes the dialog.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    UpdateClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
        // downloadUrl is the server's download path, which UpdateCheckTask stored.
        intent.putExtra("url", activity.downloadUrl);
        activity.startService(intent);
        dialog.dismiss();
    }
}
