/*
 * Click listener that closes the NoticeActivity it was built with by calling its finish().
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class NoticeBackListener implements android.view.View.OnClickListener {
	final NoticeActivity activity;

	NoticeBackListener(NoticeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
