/*
 * Registers the KS adapters once, at class load, in one static SparseArray keyed by the numbers
 * that the splash and interstitial adapters return from networkType.
 */
package com.ixdevo.agg_ks;

import android.util.SparseArray;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.pi.IYKModuleManager;

public class KSModuleManager implements IYKModuleManager {

    private static final SparseArray<YKAdAdapter> adapters = new SparseArray<>();

    static {
        adapters.append(181, new KSBannerAdapter());
        adapters.append(183, new KsSplashAdapter());
        adapters.append(186, new KSInterstitialAdapter());
    }

    @Override
    public SparseArray<? extends YKAdAdapter> getClassName() {
        // Returns the shared array itself, so every caller sees the same adapter instances.
        return adapters;
    }
}
