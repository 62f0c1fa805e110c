/*
 * Dialog button handler that empties the username, password and confirm fields so they can be
 * typed again, then dismisses the dialog.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class RegisterResetListener implements DialogInterface.OnClickListener {

    final RegisterActivity activity;

    RegisterResetListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.usernameInput.setText("");
        activity.passwordInput.setText("");
        activity.confirmInput.setText("");
        dialog.dismiss();
    }
}
