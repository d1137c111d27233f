/*
 * Splash listener that adds a tick callback carrying the remaining milliseconds.
 */
package com.seldeno.sdk.core.pi;

import androidx.annotation.Keep;

@Keep
public interface IYKSplashAdListener extends IYKAdListener { // 开屏广告回调

    void onADTick(long millisUntilFinished);
}
