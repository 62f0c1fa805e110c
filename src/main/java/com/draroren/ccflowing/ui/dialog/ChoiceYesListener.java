/*
 * Handler for the yes button: it forwards the view to the dialog's ChoiceListener, then closes the
 * dialog.
 */
package com.draroren.ccflowing.ui.dialog;

import android.view.View;

final class ChoiceYesListener implements View.OnClickListener
{
	final ChoiceDialog2 dialog;
	
	ChoiceYesListener(ChoiceDialog2 dialog)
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
