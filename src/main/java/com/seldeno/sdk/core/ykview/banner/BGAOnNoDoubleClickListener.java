/*
 * A click listener that calls onNoDoubleClick only when more than mThrottleFirstTime milliseconds
 * have passed since the last accepted click.
 */
package com.seldeno.sdk.core.ykview.banner;

import android.view.View;

public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    /**
     * 上次点击的时间戳
     */
    private long mLastClickTime = 0;
    /**
     * 时间戳间隔
     */
    private int mThrottleFirstTime = 1000;

    public BGAOnNoDoubleClickListener() {
    }

    /**
     * @param throttleFirstTime 点击间隔
     */
    public BGAOnNoDoubleClickListener(int throttleFirstTime) {
        mThrottleFirstTime = throttleFirstTime;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - mLastClickTime;
        // Example with 1000 ms: a click accepted at t=5000 blocks a click at 5800 (800 ms) without
        // moving the timestamp, and a click at 6001 is accepted.
        if (timeInterval > mThrottleFirstTime) {
            mLastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
