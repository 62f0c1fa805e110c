/*
 * Dialog click handler that closes its dialog for any button index and does nothing else, leaving
 * GameActivity running as before.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class GameDialogDismissListener implements
        DialogInterface.OnClickListener {

    final GameActivity activity;
    
    GameDialogDismissListener(GameActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog,
            int whichButton) {
        dialog.dismiss();
    }
};
