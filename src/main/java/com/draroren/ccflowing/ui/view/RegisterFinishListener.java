/*
 * Dialog button handler that ends RegisterActivity with finish() instead of merely dismissing the
 * dialog, whichever button is pressed.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class RegisterFinishListener implements DialogInterface.OnClickListener {

    final RegisterActivity activity;

    RegisterFinishListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
