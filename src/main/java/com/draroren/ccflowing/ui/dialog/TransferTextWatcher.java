package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.draroren.ccflowing.util.StringUtils;

final class TransferTextWatcher implements TextWatcher {
final TransferDialog dialog;

TransferTextWatcher(TransferDialog transferDialog) {
	dialog = transferDialog;
}

	public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
		if (StringUtils.isEmpty(sequence.toString())) {
			dialog.amount = 0;
		} else {
			dialog.amount = Integer.parseInt(sequence.toString());
			dialog.amountInput.setSelection(sequence.toString().length());
		}
	}

	public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
	}

	public final void afterTextChanged(Editable editable) {
	}
}
