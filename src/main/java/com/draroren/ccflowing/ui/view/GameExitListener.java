/*
 * Dialog button handler that finishes GameActivity whichever button was pressed, without
 * dismissing the dialog itself first.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class GameExitListener implements DialogInterface.OnClickListener {

    final GameActivity activity;
    
    GameExitListener(GameActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog,
            int whichButton) {
        activity.finish();
    }
};
