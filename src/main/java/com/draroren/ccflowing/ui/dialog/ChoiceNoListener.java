/*
 * Handler for the no button: it forwards the view to the dialog's ChoiceListener, then closes the
 * dialog.
 */
package com.draroren.ccflowing.ui.dialog;

import android.view.View;

final class ChoiceNoListener implements View.OnClickListener
{
	final ChoiceDialog2 dialog;
	
	ChoiceNoListener(ChoiceDialog2 dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.listener.onClick(v);
		dialog.dismiss();
	}

}
