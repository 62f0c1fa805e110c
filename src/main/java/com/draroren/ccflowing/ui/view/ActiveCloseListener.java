/*
 * Click handler that finishes the ActiveActivity given to its constructor, so whichever view it is
 * attached to acts as a close button.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class ActiveCloseListener implements View.OnClickListener {
    
    final ActiveActivity activity;
    
    
    ActiveCloseListener(ActiveActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
        
    }
}
