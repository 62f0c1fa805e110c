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

	public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
		if (StringUtils.isEmpty(sequence.toString())) {
			dialog.count = 0;
			return;
		} else {
			dialog.count = Integer.parseInt(sequence.toString());
			dialog.countInput.setSelection(sequence.toString().length());
			Log.d(dialog.tag, String.valueOf(i2));
		}
	}

	public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
	}

	public final void afterTextChanged(Editable editable) {
	}
}
