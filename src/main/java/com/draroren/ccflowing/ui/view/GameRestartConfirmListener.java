/*
 * The which argument is ignored, so attaching this handler to any button of a dialog starts the
 * same purchase check on the game activity.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

/**
 * Confirm-button handler that calls the game activity's checkPurchase.
 */
final class GameRestartConfirmListener implements
        DialogInterface.OnClickListener {

    final GameActivity activity;
    
    GameRestartConfirmListener(GameActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog,int which) {
        activity.checkPurchase();
    }
};
