/*
 * Click listener that closes the MyAwardActivity it was built with by calling its finish().
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
	final MyAwardActivity activity;

	FinishClickListener(MyAwardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
