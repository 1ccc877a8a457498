package com.drarilia.chuangye.fragment;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated taps: onMultiClick runs only when the last accepted click
 * was at least MIN_CLICK_DELAY_TIME ago.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    // Starts one interval back so that the first click is always accepted.
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
