/*
 * Click handler that closes the MessageDialog it was built with, whichever view it is attached to.
 */
package com.draroren.ccflowing.ui.dialog;

import android.view.View;

final class DismissListener implements View.OnClickListener {
final MessageDialog dialog;

DismissListener(MessageDialog messageDialog) {
	dialog = messageDialog;
}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
