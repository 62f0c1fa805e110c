/*
 * Keeps BuyGoodsDialog.count in step with the text typed into its quantity field.
 */
package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.draroren.ccflowing.util.StringUtils;

final class QuantityWatcher implements TextWatcher
{
	final BuyGoodsDialog dialog;

	QuantityWatcher(BuyGoodsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Empty text and a lone minus sign are skipped so that parsing does not fail; count keeps
		// its previous value.
		if (StringUtils.isEmpty(s.toString()) || s.toString().equals("-"))
		{
			return ;
		}

		dialog.count = Integer.parseInt(s.toString());
		// Puts the cursor after the last character after each change.
		dialog.countEdit.setSelection(s.toString().length());
	}

}
