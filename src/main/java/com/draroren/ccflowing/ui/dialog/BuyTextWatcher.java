/*
 * Keeps BuyDialog.count equal to the quantity field: empty text sets count to 0, and anything else
 * is parsed into count with the cursor moved to the end of the text. Only onTextChanged acts.
 */
package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.draroren.ccflowing.util.StringUtils;

final class BuyTextWatcher implements TextWatcher {
final BuyDialog dialog;

BuyTextWatcher(BuyDialog buyDialog) {
	dialog = buyDialog;
}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (StringUtils.isEmpty(s.toString())) {
			dialog.count = 0;
			return;
		} else {
			dialog.count = Integer.parseInt(s.toString());
			dialog.countInput.setSelection(s.toString().length());
			Log.d(dialog.tag, String.valueOf(count));
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}
}
