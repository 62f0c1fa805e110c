/*
 * Click handler that finishes the GuideActivity it was built with, closing the guide from
 * whichever view it is attached to.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class GuideCloseListener implements View.OnClickListener {
    
    final GuideActivity activity;
    
    
    GuideCloseListener(GuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
        
    }
}
