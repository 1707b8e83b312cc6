/*
 * Base click listener that passes one click per time window to onSingleClick and routes clicks
 * that come too soon after it to onFastClick. Subclasses supply both callbacks.
 */
package com.weltera.newby_common.ui.view;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    /**
     * The default window is 3000 ms; the second constructor replaces it.
     */
    private long timeInterval = 3000;
    private long mLastClickTime;

    public CustomClickListener() {

    }

    public CustomClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Only accepted clicks reset the timer. With 3000 ms, a click 1000 ms after an accepted
        // one is fast, and one 3001 ms after passes. mLastClickTime starts at 0, so the first
        // click passes.
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = nowTime;
        } else {
            onFastClick();
        }
    }

    protected abstract void onFastClick();

    protected abstract void onSingleClick();
}
