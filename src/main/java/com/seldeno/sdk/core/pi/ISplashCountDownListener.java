/*
 * Receives splash countdown ticks with the current count, and the timeout.
 */
package com.seldeno.sdk.core.pi;

/**
 * 开屏广告倒计时回调
 */
public interface ISplashCountDownListener {
    void onSplashTick(int currentCount);

    void onTimeOut();
}
