/*
 * Click handler that closes the detail screen by finishing the InfoActivity given to its
 * constructor, for any clicked view.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class InfoCloseListener implements View.OnClickListener {
    
    final InfoActivity activity;
    
    
    InfoCloseListener(InfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
