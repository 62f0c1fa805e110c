/*
 * Positive button of the repay-all-cash warning: it reports the dialog's current count through
 * onRepay, then closes both the warning and the quantity dialog.
 */
package com.draroren.ccflowing.ui.dialog;

import android.content.DialogInterface;

final class BuyConfirmListener implements DialogInterface.OnClickListener
{
	final BuyGoodsDialog dialog;

	BuyConfirmListener(BuyGoodsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface alert, int which)
	{
		this.dialog.listener.onRepay(this.dialog.count);
		alert.dismiss();
		this.dialog.dismiss();
	}

}
