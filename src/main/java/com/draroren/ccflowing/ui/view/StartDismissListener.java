/*
 * Dialog button handler for the start screen that only closes the dialog, leaving StartActivity
 * open whichever button was pressed.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class StartDismissListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    StartDismissListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
