/*
 * Adapter that puts an IxdevoInterstitialAd inside the YKInterstitialView held by YKAdAdapter,
 * created on the UI thread with the ration's width and height. Its present and click callbacks
 * forward to the base ADPresenter and ADClick, and receiving an ad also stops the view's countdown
 * before ADReceive. On error it either posts onNoAD to the app's listener, when no further ration
 * remains, or calls rotateDelay(0) on the view to move on.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;

import com.seldeno.sdk.ads.view.IxdevoInterstitialAd;
import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.interstitial.YKInterstitialView;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdInnerListener;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.Hashtable;

/**
 * 功能描述：聚量插屏广告
 */
public class YKInterstitialAdapter extends YKAdAdapter<YKInterstitialView> implements IYKAdInnerListener {

    /**
     * Created in handle's UI-thread runnable and released in clean; null before handle and after
     * clean.
     */
    private IxdevoInterstitialAd interstitialAd = null;

    @Override
    public int networkType() {

        return YKAdConstants.AD_INTERSTITIAL_JL;
    }

    /**
     * Fetched lazily from the view's config manager on the first error and reused afterwards.
     */
    private IYKAdListener adListener = null;

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("聚量插屏广告：开始加载");
        // If the weakly held view or its activity has been collected, nothing is created and no
        // callback will ever fire.
        final YKInterstitialView layout = adsLayoutReference.get();
        if (layout == null) {
            return;
        }
        final Activity activity = layout.activityReference.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, Float> adSize = new Hashtable<String, Float>();
                // The ration's width and height are cast to float because the size table holds
                // Float values, e.g. 600 becomes 600.0f.
                adSize.put("width", (float)ration.getWidth());
                adSize.put("height", (float)ration.getHeight());
                interstitialAd = new IxdevoInterstitialAd(
                        activity,
                        ration.appKey,
                        ration.adid,
                        adSize,
                        layout.adsConfigManager.ixdevoAdVersion.isDownloadConfirm());
                // The listener is attached before the ad view is added to the layout.
                interstitialAd.setAdInnerListener(YKInterstitialAdapter.this);
                layout.addView(interstitialAd);
            }
        });

    }

    @Override
    public void clean() {
        super.clean();
        if (interstitialAd != null) {
            // Destroying then nulling the field makes a repeated clean call do nothing.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void load(YKChannelRegistryManager registry) {
        // Exceptions from the base load are logged and swallowed, so they never reach the caller.
        try {
            super.load(registry);
        } catch (Exception e) {
            YkLogUtil.e("聚量插屏广告： load failed e = " + e.toString());
        }

    }

    @Override
    public void onAdReceive() {
        YkLogUtil.d("聚量插屏广告：\tonAdReceive");
        final YKInterstitialView layout = adsLayoutReference.get();
        // If the view is gone, neither the countdown stop nor ADReceive happens.
        if (layout == null) {
            return;
        }
        layout.stopCountDown();// 停止计时
        this.ADReceive();
    }

    @Override
    public void onAdPresent() {
        YkLogUtil.d("聚量插屏广告：\tonADPresent");
        this.ADPresenter();
    }

    @Override
    public void onAdClick() {
        YkLogUtil.d("聚量插屏广告：\tonADClicked");
        this.ADClick();
    }

    @Override
    public void onAddError(final YKAdMessage message) {
        // A null message only skips the log line; it is still passed to onNoAD unchanged.
        if (message != null) {
            YkLogUtil.d("聚量插屏广告：onNoAds : code" + message.getCode() + "\tmsg: " + message.getMsg());
        }
        final YKInterstitialView layout = adsLayoutReference.get();
        if (layout == null) {
            return;
        }
        if (adListener == null) {
            adListener = layout.adsConfigManager.getAdListener();
        }
        // Without a listener the method returns early, so no rotation to another ration happens
        // either.
        if (adListener == null) {
            return;
        }
        // With no ration left, onNoAD is posted through the view's message queue; otherwise
        // rotateDelay is called with a zero delay to try the next ration.
        if (!hasNext()) {
            layout.post(new Runnable() {

                @Override
                public void run() {
                    adListener.onNoAD(message);
                }
            });
        } else {
            layout.rotateDelay(0);
        }
    }

    @Override
    public void onConfirmDialogShow() {

    }

    @Override
    public void onConfirmDialogHidden() {

    }
}
