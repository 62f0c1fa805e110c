/*
 * Completion callback that hands the flag and todayShakeDice values given at construction back to
 * GameActivity as extras, with result code 2, and then closes the shop screen.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;

import com.draroren.ccflowing.callback.SimpleCallback;

final class ShopResultCallback implements SimpleCallback {

    final ShopActivity activity;

    private final int flag;

    private final boolean todayShakeDice;

    ShopResultCallback(ShopActivity activity, int flag, boolean todayShakeDice) {
        this.activity = activity;
        this.flag = flag;
        this.todayShakeDice = todayShakeDice;
    }

    @Override
    public final void onComplete() {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("todayShakeDice", todayShakeDice);
        // setResult must come before finish() so the caller receives code 2 with these extras.
        activity.setResult(2, intent);
        activity.finish();
    }
}
