package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.damdata.ui.splash.DamDataSplashAd;
import com.damdata.ui.splash.DamDataSplashAdListener;
import com.prinolix.qrcode.hubei_suizhou.callback.ValueCallback;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.AdConfigBean;

import java.util.List;

/**
 * 广告开关、隐私协议状态与开屏广告
 */
public class AppHelper {
    /**
     * 用户是否已同意隐私协议
     */
    public static boolean privacyAgreed;

    /**
     * 广告位开关：按粘性AdConfigBean中的配置，"1"为打开；未收到配置时关闭
     */
    public static boolean isAdSwitchOn(String position) {
        AdConfigBean config = RxBus.getInstance().getStickyEvent(AdConfigBean.class);
        return config != null && config.getAdSwitch() != null && "1".equals(config.getAdSwitch().get(position));
    }

    /**
     * 加载开屏广告，广告实例交给onAdCreated保存
     */
    public static void loadSplashAd(Activity activity, FrameLayout container, ImageView holder,
                                    DamDataSplashAdListener listener, ValueCallback<DamDataSplashAd> onAdCreated) {
        DamDataSplashAd splashAd = new DamDataSplashAd(activity, container, holder, listener);
        onAdCreated.accept(splashAd);
        splashAd.loadAd();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
