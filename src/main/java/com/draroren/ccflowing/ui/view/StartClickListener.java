package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.view.View;

/**
 * Goes to the guide when showGuide is set, otherwise straight to the game.
 */
final class StartClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
		if (activity.showGuide) {
			intent = new Intent(activity, GuideActivity.class);
		} else {
			intent = new Intent(activity, GameActivity.class);
		}
		// Stores the version before launching. finish() then drops the start screen so Back does
		// not return to it.
		StartActivity.saveVersion(activity);
		activity.startActivity(intent);
        activity.finish();
    }
}
