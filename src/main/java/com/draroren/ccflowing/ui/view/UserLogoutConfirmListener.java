/*
 * Logout confirm handler that clears the stored user info through UserActivity.clearUserInfo and
 * then calls refreshUser, in that order so the refresh runs after the data is gone.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class UserLogoutConfirmListener implements
        DialogInterface.OnClickListener {

    final UserActivity activity;
    
    UserLogoutConfirmListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog,int which) {
        UserActivity.clearUserInfo(activity);
        activity.refreshUser();
    }
};
