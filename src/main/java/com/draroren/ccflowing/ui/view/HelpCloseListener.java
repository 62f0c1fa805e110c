/*
 * Click handler that closes the help screen by finishing the HelpActivity passed to its
 * constructor.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
    
    final HelpActivity activity;
    
    
    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
        
    }
}
