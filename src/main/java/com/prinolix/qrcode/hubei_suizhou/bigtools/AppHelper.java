/*
 * Holds app-wide ad state. loadAdConfig fetches the server configuration on an IO thread and posts
 * it to RxBus as a sticky AdConfigBean, and isAdSwitchOn reads that sticky event later, so every
 * switch reads as off until a successful reply has arrived. loadSplashAd builds a splash ad and
 * hands it to the caller before loading it, and privacyAgreed is a plain static flag shared by
 * whatever code sets and reads it.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.damdata.ui.splash.DamDataSplashAd;
import com.damdata.ui.splash.DamDataSplashAdListener;
import com.prinolix.qrcode.hubei_suizhou.callback.ValueCallback;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.AdConfigBean;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;

import io.reactivex.schedulers.Schedulers;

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
        // Example: adSwitch {"startPage":"1"} gives true for "startPage"; "0", a missing key, a
        // null map or no config gives false.
        return config != null && config.getAdSwitch() != null && "1".equals(config.getAdSwitch().get(position));
    }

    /**
     * 加载开屏广告，广告实例交给onAdCreated保存
     */
    public static void loadSplashAd(Activity activity, FrameLayout container, ImageView holder,
                                    DamDataSplashAdListener listener, ValueCallback<DamDataSplashAd> onAdCreated) {
        DamDataSplashAd splashAd = new DamDataSplashAd(activity, container, holder, listener);
        // The ad object is handed over before loadAd, so the caller already holds a reference when
        // loading starts.
        onAdCreated.accept(splashAd);
        splashAd.loadAd();
    }

    /**
     * 启动时加载应用配置（广告开关与功能入口显示标志），作为粘性AdConfigBean发送到RxBus
     */
    public static void loadAdConfig() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(AppUtils.getAppVersionName());
        head.setCityCode("03805270");
        QrcodeRequest.Companion.getInstance("https://api.example/AppServer/").queryAdConfig(head, new Object())
                .subscribeOn(Schedulers.io())
                .subscribe(ack -> {
                    // A reply that is not a success posts nothing, leaving any earlier sticky
                    // config in place; a thrown error is only logged.
                    if (ack.isSuccess()) RxBus.getInstance().postSticky(new Gson().fromJson(ack.getData(), AdConfigBean.class));
                }, e -> LogUtils.e("应用配置加载失败：" + e.getMessage()));
    }

    public static boolean isListEmpty(List<?> list) {
        // Treats null the same as an empty list.
        return list == null || list.isEmpty();
    }
}
