/*
 * Handles a dialog button by closing the activity that owns the view; the cast requires the view's
 * context to be a ShakeActivity.
 */
package com.draroren.ccflowing.shake;

import android.content.DialogInterface;

import com.draroren.ccflowing.ui.view.ShakeActivity;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {

	final ShakeView view;

	ExitClickListener(ShakeView view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((ShakeActivity) view.context).finish();
	}
}
