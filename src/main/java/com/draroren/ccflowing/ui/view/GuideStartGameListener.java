/*
 * Click handler that starts GameActivity and then finishes GuideActivity, so Back from the game
 * does not return to the guide.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.view.View;

final class GuideStartGameListener implements View.OnClickListener {
    
    final GuideActivity activity;
    
    
    GuideStartGameListener(GuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GameActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
