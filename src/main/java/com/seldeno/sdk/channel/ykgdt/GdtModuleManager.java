/*
 * Maps network type codes to single GDT adapter instances in a static SparseArray that is filled
 * once, when the class loads. getClassName returns that same array, so every caller shares these
 * instances.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.util.SparseArray;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.pi.IYKModuleManager;

public class GdtModuleManager implements IYKModuleManager {

    private final static SparseArray<YKAdAdapter> adapters = new SparseArray<>();

    static {
        adapters.append(151, new GdtNativeBannerAdapter());
        adapters.append(153, new GdtSplashAdapter());
        adapters.append(156, new GdtInterstitialAdapter());
    }

    @Override
    public SparseArray<? extends YKAdAdapter> getClassName() {
        return adapters;
    }
}
