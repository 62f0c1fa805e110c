/*
 * Click handler that finishes the HistoryActivity passed to its constructor, closing that screen
 * from whichever view it is attached to.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class HistoryCloseListener implements View.OnClickListener {
    
    final HistoryActivity activity;
    
    
    HistoryCloseListener(HistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
        
    }
}
