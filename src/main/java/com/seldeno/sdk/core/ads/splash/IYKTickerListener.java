/*
 * Lets a skip view receive the total countdown length and each remaining time, both in
 * milliseconds.
 */
package com.seldeno.sdk.core.ads.splash;

public interface IYKTickerListener {

    void setTimeMills(long timeMills);

    void onTick(long curTime);
}
