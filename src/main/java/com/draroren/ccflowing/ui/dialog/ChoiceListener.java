/*
 * Callback that receives whichever ChoiceDialog2 button was clicked, as its view.
 */
package com.draroren.ccflowing.ui.dialog;

import android.view.View;

public interface ChoiceListener
{
	public void onClick(View v);
}
