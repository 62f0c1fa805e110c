/*
 * Keeps SellGoodsDialog.count in step with the typed quantity and logs each change.
 */
package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.draroren.ccflowing.util.StringUtils;

final class SellCountWatcher implements TextWatcher
{
	final SellGoodsDialog dialog;

	SellCountWatcher(SellGoodsDialog dialog)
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
		// A cleared field means zero, so a later confirm sells nothing and onSell is skipped.
		if (StringUtils.isEmpty(s.toString()))
		{
			dialog.count = 0;
			return ;
		}

		dialog.count = Integer.parseInt(s.toString());
		dialog.countEdit.setSelection(s.toString().length());
		// Logs the watcher's count parameter, which is the number of changed characters, not the
		// parsed quantity.
		Log.d(dialog.tag, String.valueOf(count));
	}

}
