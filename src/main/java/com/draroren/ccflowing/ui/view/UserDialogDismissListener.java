/*
 * Dialog button handler for UserActivity that closes its dialog for any button and changes no user
 * state, unlike the logout confirm handler.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class UserDialogDismissListener implements
        DialogInterface.OnClickListener {

    final UserActivity activity;
    
    UserDialogDismissListener(UserActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
};
