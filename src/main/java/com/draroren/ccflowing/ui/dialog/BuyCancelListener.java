/*
 * Negative button of the repay-all-cash warning: it closes only the warning and leaves the
 * quantity dialog open for another choice.
 */
package com.draroren.ccflowing.ui.dialog;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnClickListener
{
	final BuyGoodsDialog dialog;

	BuyCancelListener(BuyGoodsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface alert, int which)
	{
		alert.dismiss();
	}

}
