/*
 * Dialog button handler that dismisses its dialog for any button and leaves the game activity's
 * state as it was.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class GameCancelListener implements
        DialogInterface.OnClickListener {

    final GameActivity activity;
    
    GameCancelListener(GameActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog,int whichButton) {
        dialog.dismiss();
    }
};
