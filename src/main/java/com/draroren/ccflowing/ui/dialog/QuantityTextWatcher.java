package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.draroren.ccflowing.util.StringUtils;

final class QuantityTextWatcher implements TextWatcher {
final QuantityDialog dialog;

QuantityTextWatcher(QuantityDialog quantityDialog) {
	dialog = quantityDialog;
}

	public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
		if (!StringUtils.isEmpty(sequence.toString())) {
			dialog.count = Integer.parseInt(sequence.toString());
		} else {
			return;
		}
	}

	public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
	}

	public final void afterTextChanged(Editable editable) {
	}
}
