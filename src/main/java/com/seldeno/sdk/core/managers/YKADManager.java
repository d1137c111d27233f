/*
 * Entry point of the SDK. The constructor stores the application context in a static field and
 * creates a YKInitHelper. init() starts that helper and logs the SDK version. Factory methods
 * build banner, interstitial and splash views, each wired to the listener passed in. prePullConfig
 * validates a key and hands it to the helper, which ignores it until init() has run, so the calls
 * must go in the order: construct, init, then prePullConfig. setDebug switches logging, and the
 * methods that return this can be chained.
 */
package com.seldeno.sdk.core.managers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.ads.interstitial.YKInterstitialView;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.constants.YKRunMode;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

public class YKADManager {
    /**
     * This is static and shared by all instances: each new YKADManager overwrites it, and getApp
     * returns null until one has been constructed.
     */
    private static Context mApp;
    public static String serviceId;
    public static String merchantId;
    private final YKInitHelper ykInitHelper;

    public YKADManager(Context context){
        // The application context is stored rather than the caller's, so this static field does
        // not hold on to an Activity.
        mApp = context.getApplicationContext();
        ykInitHelper = new YKInitHelper(mApp);
    }

    public static Context getApp(){
        return mApp;
    }


    public YKBannerView getBannerView(Activity activity, String appKey, String adid, float w, float h, IYKAdListener adListener) {

            YKBannerView bannerView = new YKBannerView(activity, appKey, adid, w, h);
            bannerView.setBannerListener(adListener);
            return bannerView;
    }

    public YKInterstitialView getInterstitialView(Activity activity, String appKey,String adid , IYKAdListener adListener) {
        YKInterstitialView interstitialView = new YKInterstitialView(activity, appKey,adid);
        interstitialView.setInterstitialListener(adListener);
        return interstitialView;

    }

    public YKSplashView getSplashAdView(Activity activity, View customSkipView, String appKey, String adid,IYKSplashAdListener splashAdListener) {
        YKSplashView splashView = new YKSplashView(activity,customSkipView,appKey, adid);
        splashView.setSplashListener(splashAdListener);
        return splashView;
    }

    public YKADManager init() {
        // The helper keeps its own inited flag, so calling init a second time only repeats the log
        // lines.
        ykInitHelper.init();

        YkLogUtil.d("示例SDK版本为V1.0.6");
        YkLogUtil.d("示例SDK build为106");

        return this;
    }

    public void prePullConfig(String key){
        // A null or empty key only logs an error, and nothing is queued.
        if(key == null || key.length() == 0){
            YkLogUtil.e("请传入有效的appKey");
            return;
        }
        ykInitHelper.prePullConfig(key);
    }

    public void prePullConfig(String[] key,String params) {
        if(params == null || params.length() == 0){
            YkLogUtil.e("请传入有效的appKey");
            return;
        }
        // Only params is checked and forwarded, with the same empty check as the single-key
        // overload.
        ykInitHelper.prePullConfig(params);
    }
    /**
     * @param mode YKRunMode.DEBUG OR YKRunMode.RELEASE
     */
    public YKADManager setDebug(YKRunMode mode){
        // A null mode turns debug logging off.
        YkLogUtil.isDebug = mode != null && mode.getValue();
        return this;
    }
}
