/*
 * Copies the quantity field's text into QuantityDialog.count whenever it changes and is non-empty;
 * an emptied field leaves count at its last value, so confirming still sends that number.
 */
package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.draroren.ccflowing.util.StringUtils;

final class QuantityTextWatcher implements TextWatcher {
final QuantityDialog dialog;

QuantityTextWatcher(QuantityDialog quantityDialog) {
	dialog = quantityDialog;
}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!StringUtils.isEmpty(s.toString())) {
			dialog.count = Integer.parseInt(s.toString());
		} else {
			return;
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}
}
