/*
 * Dialog button handler that calls ShopActivity.checkDiamondCount again, whichever button it is
 * attached to, without dismissing the dialog itself.
 */
package com.draroren.ccflowing.ui.view;

import android.content.DialogInterface;

final class ShopRetryListener implements DialogInterface.OnClickListener {

    final ShopActivity activity;

    ShopRetryListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.checkDiamondCount();
    }
}
