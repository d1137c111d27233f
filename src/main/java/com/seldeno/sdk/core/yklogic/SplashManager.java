/*
 * Splash ad manager. When the class is initialized, it registers a no-argument instance for the
 * splash type with YKAdsConfigManager. It keeps only a splash-specific listener, so the getter
 * returns a listener that also receives tick callbacks. Ration errors are forwarded as onNoAD.
 */
package com.seldeno.sdk.core.yklogic;

import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKAdsConfigManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

public class SplashManager extends YKAdsConfigManager implements IYKAdListenerManager { // 开屏广告实现

    //注册
    static {
        YKAdsConfigManager.addManagerClassByType(YKAdConstants.SPLASH_TYPE, new SplashManager());
    }

    //无参构造，供注册使用
    public SplashManager() {
    }

    public SplashManager(String key, String adid) {
        super(key, adid);
    }

    private IYKSplashAdListener adListener = null;

    @Override
    public IYKAdListener getAdListener() {
        return adListener;
    }

    @Override
    public void onErrorRation(YKAdMessage adMsg) {
        if (adListener != null)
            adListener.onNoAD(adMsg);
    }

    @Override
    public void setAdListener(IYKAdListener adListener) {
        // Only an IYKSplashAdListener is stored. Any other value, including null, is only logged,
        // so the listener set earlier stays in place.
        if (adListener instanceof IYKSplashAdListener)
            this.adListener = (IYKSplashAdListener) adListener;
        else
            YkLogUtil.d("setAdListener 不是 IYKAdListener 的子类");
    }
}
