/*
 * Keeps the register screen's fetch-code button unclickable while a countdown runs: each tick
 * disables it and onFinish makes it clickable again.
 */
package com.draroren.ccflowing.ui.view;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    public CodeCountDownTimer(RegisterActivity activity) {
        // 60000 ms in total with a tick every 1000 ms, so about 60 ticks.
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.fetchCodeButton.setClickable(true);
    }

    @Override
    public final void onTick(long rest) {
        activity.fetchCodeButton.setClickable(false);
    }
}
