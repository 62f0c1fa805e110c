/*
 * Keeps TransferDialog.amount in step with the amount field: empty text sets it to 0, and anything
 * else is parsed into amount with the cursor moved to the end of the text. Only onTextChanged
 * acts.
 */
package com.draroren.ccflowing.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.draroren.ccflowing.util.StringUtils;

final class TransferTextWatcher implements TextWatcher {
final TransferDialog dialog;

TransferTextWatcher(TransferDialog transferDialog) {
	dialog = transferDialog;
}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (StringUtils.isEmpty(s.toString())) {
			dialog.amount = 0;
		} else {
			dialog.amount = Integer.parseInt(s.toString());
			dialog.amountInput.setSelection(s.toString().length());
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}
}
