package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.service.UpdateService;

/**
 * Starts UpdateService with the app name and latestVersion, then closes the dialog.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    UpdateClickListener(StartActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
        // latestVersion is passed under the "url" key, so it must hold what the service expects
        // there when this is clicked.
        intent.putExtra("url", activity.latestVersion);
        activity.startService(intent);
        dialog.dismiss();
    }
}
