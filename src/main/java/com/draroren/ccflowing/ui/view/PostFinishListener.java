/*
 * Dialog button handler that ends the whole PostActivity with finish() instead of just dismissing
 * the dialog, whichever button triggers it.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class PostFinishListener implements DialogInterface.OnClickListener {

    final PostActivity activity;

    PostFinishListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
