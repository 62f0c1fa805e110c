/*
 * Dialog button handler for the post screen that only closes the dialog, leaving PostActivity open
 * whichever button was pressed.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class PostDismissListener implements DialogInterface.OnClickListener {

    final PostActivity activity;

    PostDismissListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
