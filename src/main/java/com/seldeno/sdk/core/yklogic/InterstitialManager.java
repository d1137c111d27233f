/*
 * Interstitial ad manager. Its static block registers one no-argument instance for the
 * interstitial type, and that runs only when the class is first initialized. Configuration errors
 * are passed to whichever listener was set last, as onNoAD.
 */
package com.seldeno.sdk.core.yklogic;

import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKAdsConfigManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;

public class InterstitialManager extends YKAdsConfigManager implements IYKAdListenerManager { // 插屏广告实现类

    //注册
    static {
        YKAdsConfigManager.addManagerClassByType(YKAdConstants.INTERSTITIAL_TYPE, new InterstitialManager());
    }

    //无参构造，供注册使用
    public InterstitialManager() {
    }

    public InterstitialManager(String key, String adid) {
        super(key, adid);
    }

    private IYKAdListener adListener;

    @Override
    public IYKAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void onErrorRation(YKAdMessage adMsg) {
        // A null listener means the error is silently discarded.
        if (adListener != null)
            adListener.onNoAD(adMsg);
    }

    @Override
    public void setAdListener(IYKAdListener adListener) {
        this.adListener = adListener;
    }
}
