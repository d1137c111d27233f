/*
 * Adds splash-only internal callbacks for resumed ticking and for dismissal.
 */
package com.seldeno.sdk.core.pi;

public interface IYKSplashAdInnerListener extends IYKAdInnerListener {
    void onAdResumeTick();

    void onAdDismissed();
}
