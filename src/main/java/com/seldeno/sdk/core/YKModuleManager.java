/*
 * Keeps one shared SparseArray of adapter instances, filled once in the static initializer with
 * banner, splash and interstitial adapters keyed by their ad constants.
 */
package com.seldeno.sdk.core;

import android.util.SparseArray;

import com.seldeno.sdk.ads.adapters.YKBannerAdapter;
import com.seldeno.sdk.ads.adapters.YKInterstitialAdapter;
import com.seldeno.sdk.ads.adapters.YKSplashAdapter;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.pi.IYKModuleManager;

public class YKModuleManager implements IYKModuleManager {

    private static final SparseArray<YKAdAdapter> adapters = new SparseArray<>();

    static {

        adapters.append(YKAdConstants.AD_BANNER_JL, new YKBannerAdapter());

        adapters.append(YKAdConstants.AD_SPLASH_JL, new YKSplashAdapter());
        adapters.append(YKAdConstants.AD_INTERSTITIAL_JL, new YKInterstitialAdapter());
    }


    @Override
    public SparseArray<? extends YKAdAdapter> getClassName() {
        // Returns the static array itself, so a change made by any caller is seen through every
        // instance.
        return adapters;
    }
}
