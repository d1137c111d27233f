/*
 * Registers three channel adapters, once, in a static SparseArray keyed by network code.
 * getClassName() hands out that same shared map and the same adapter instances to every caller.
 */
package com.seldeno.sdk.channel.ykcsj;

import android.util.SparseArray;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.pi.IYKModuleManager;

public class CSJModuleManager implements IYKModuleManager {
    private static final SparseArray<YKAdAdapter> adapters = new SparseArray<>();
    static {
        adapters.append(143, new CSJSplashAdapter()); // 穿山甲闪屏
        adapters.append(141, new CSJBannerAdapter()); // 穿山甲banner
        adapters.append(146, new CSJInterstitialAdapter()); // 穿山甲插屏
    }

    @Override
    public SparseArray<? extends YKAdAdapter> getClassName() {
        return adapters;
    }
}
