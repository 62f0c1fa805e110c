/*
 * Click handler that finishes the TopListActivity it holds, whichever view was clicked.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class TopListCloseListener implements View.OnClickListener {
    
    final TopListActivity activity;

    /**
     * Initialize OnClickListener.
     * 
     * @param activity parent activity.
     */
    TopListCloseListener(TopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
