/*
 * Handler for the OK button: it tells the callback the tip is finished through onComplete, then
 * closes the dialog.
 */
package com.draroren.ccflowing.ui.dialog;

import android.view.View;

final class TipConfirmListener implements View.OnClickListener
{
	final TipDialog dialog;
	
	TipConfirmListener(TipDialog dialog)
	{
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v)
	{
		dialog.listener.onComplete();
		dialog.dismiss();
	}

}
