/*
 * Dialog button handler for the shop screen that only closes the dialog, leaving ShopActivity open
 * whichever button was pressed.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class ShopDismissListener implements DialogInterface.OnClickListener {

    final ShopActivity activity;

    ShopDismissListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
