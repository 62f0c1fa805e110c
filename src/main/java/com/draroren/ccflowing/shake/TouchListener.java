/*
 * Counts touches in the top-left region covered by the top icon plus 10 pixels, and any touch
 * elsewhere resets the count. The second counted touch flips the shared ShakeView.diceCount
 * between 5 and 6 and resets the count. Every path returns false.
 */
package com.draroren.ccflowing.shake;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {

	final ShakeView view;

	TouchListener(ShakeView shakeView) {
		view = shakeView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent motionEvent) {

		float x = motionEvent.getX();
		float y = motionEvent.getY();

		// The region runs from 0 to the icon's size plus 10, matching the icon drawn at (10, 10).
		if (x > view.topIcon.getWidth() + 10 || y > view.topIcon.getHeight() + 10) {
			view.touchCount = 0;
			return false;
		}

		// Two taps on the top icon switch between five and six dice
		view.touchCount += 1;
		if (view.touchCount == 2) {
			// Any value other than 5 becomes 5, so the first switch from the initial 1 gives 5.
			ShakeView.diceCount = ShakeView.diceCount == 5 ? 6 : 5;
		} else {
			return false;
		}
		view.touchCount = 0;
		return false;
	}
}
