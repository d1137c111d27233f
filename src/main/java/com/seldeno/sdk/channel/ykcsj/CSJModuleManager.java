package com.seldeno.sdk.channel.ykcsj;

import android.util.SparseArray;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.pi.IYKModuleManager;

public class CSJModuleManager implements IYKModuleManager {
    /**
     * Keys are network types and must match each adapter's networkType(); one instance per key is
     * created once and shared.
     */
    private static final SparseArray<YKAdAdapter> ClassName = new SparseArray<>();
    static {
        ClassName.append(143, new CSJSplashAdapter()); // 穿山甲闪屏
        ClassName.append(141, new CSJBannerAdapter()); // 穿山甲banner
        ClassName.append(146, new CSJInterstitialAdapter()); // 穿山甲插屏
    }

    @Override
    public SparseArray<? extends YKAdAdapter> getClassName() {
        return ClassName;
    }
}
