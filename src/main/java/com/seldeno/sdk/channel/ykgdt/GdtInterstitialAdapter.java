/*
 * Loads and shows GDT interstitial ads for an ad layout. handle releases any earlier ad, starts
 * the SDK and requests a new ad whose callbacks are forwarded to this adapter. adReceive shows the
 * ad as soon as it arrives. Exposure, click, close and error events are then reported either to
 * the base adapter or to the aggregate listener taken from the layout's config manager. clean
 * destroys the current ad.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.app.Activity;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.interstitial.YKInterstitialView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.yklogic.InterstitialManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAdapter extends YKAdAdapter<YKInterstitialView> {

    private static final String TAG = "优量汇插屏广告:";

    /**
     * Replaced on every handle call; it is null before the first request and after clean.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD = null;
    private IYKAdListener iAdListener;

    @Override
    public void load(YKChannelRegistryManager manager) {
        try {
            // If the SDK interstitial class is missing, the error is logged and base loading is
            // skipped.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            super.load(manager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e(TAG + "未导入" + " failed e = " + e.toString());
        }

    }

    @Override
    protected int networkType() {
        return 156;
    }

    @Override
    public void handle() {
        super.handle();

        YkLogUtil.d("开始加载优量汇插屏广告:");
        YKAdsLayout adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        Activity activity = (Activity) adsLayout.activityReference.get();
        if (activity == null) return;

        // Closes and destroys any ad from an earlier request before a new one is created.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }

        // Caches the aggregate listener up front; the result is not checked here.
        checkAggAdListener();
        pushOnReq();

        YkLogUtil.d(TAG + ration.mapper_dsp_media_id + "\t" + ration.mapper_dsp_slot_id);
        GDTInitHelper.init(activity, ration.mapper_dsp_media_id);
        // The media id serves as the SDK app id, and init acts only on its first call.
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, ration.mapper_dsp_slot_id, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                adReceive();
            }

            @Override
            public void onVideoCached() {
                videoCached();
            }

            @Override
            public void onNoAD(AdError adError) {
                noAd(adError);
            }

            @Override
            public void onADOpened() {
                adOpened();
            }

            @Override
            public void onADExposure() {
                adExposure();
            }

            @Override
            public void onADClicked() {
                adClicked();
            }

            @Override
            public void onADLeftApplication() {
                adLeftApplication();
            }

            @Override
            public void onADClosed() {
                adClosed();
            }

            // Render success and render failure are not acted on.
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });

        // Video interstitials start muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build();
        unifiedInterstitialAD.setVideoOption(videoOption);
        // Shown from adReceive once the ad has arrived.
        unifiedInterstitialAD.loadAD();
    }

    public void adReceive() {
        YkLogUtil.d(TAG + " onAdReceive");
        // The ad is shown before the download confirmation listener is attached. The layout's
        // config manager must be an InterstitialManager.
        unifiedInterstitialAD.show();

        YKAdsLayout layout = adsLayoutReference.get();
        if (layout != null) {
            if (((InterstitialManager) layout.adsConfigManager).ixdevoAdVersion.isDownloadConfirm()) {
                unifiedInterstitialAD.setDownloadConfirmListener(gdtDownloadConfirmListener);
            }
        }
        ADReceive();
    }

    public void videoCached() {
        YkLogUtil.d(TAG + "onVideoCached");
    }

    /**
     * Passes the SDK error code and message to the base adapter unchanged.
     */
    public void noAd(AdError adError) {
        YkLogUtil.e(TAG + " onNoAds" + "code = " + adError.getErrorCode() + " msg =" + adError.getErrorMsg());
        YKAdMessage adMessage = new YKAdMessage(adError.getErrorCode(), adError.getErrorMsg());
        ADError(adMessage);
    }

    public void adOpened() {
        YkLogUtil.d(TAG + "adOpened");
    }

    public void adExposure() {
        YkLogUtil.d(TAG + "adExposure");
        ADPresenter();
    }

    public void adClicked() {
        YkLogUtil.d(TAG + "adClicked");
        ADClick();
    }

    /**
     * Forwarded only when an aggregate listener can be found.
     */
    public void adLeftApplication() {
        YkLogUtil.d(TAG + "adLeftApplication");
        if (checkAggAdListener()) iAdListener.onADLeftApplication();
    }

    /**
     * Marks the layout closed first, then notifies the aggregate listener if one exists.
     */
    public void adClosed() {
        YkLogUtil.d(TAG + "adClosed");

        YKAdsLayout layout = adsLayoutReference.get();
        if (layout != null) {
            layout.setClosed(true);
        }
        if (checkAggAdListener()) iAdListener.onADClose();

        YkLogUtil.d("Gdt Interstitial onADClosed");
    }

    @Override
    public void clean() {
        super.clean();
        if (unifiedInterstitialAD != null) {
            // Releases the SDK ad, so the next handle starts from null.
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }

    /**
     * Fetches and caches the listener from the layout's config manager, which must implement
     * IYKAdListenerManager. Returns false when the layout is gone or has no listener.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            YKAdsLayout adsLayout = adsLayoutReference.get();
            if (adsLayout == null) return false;
            iAdListener = ((IYKAdListenerManager) adsLayout.adsConfigManager).getAdListener();
            if (iAdListener == null) return false;
            else return true;
        } else {
            return true;
        }
    }

    /**
     * Declared last, but like any field initializer it runs at construction, before handle or
     * adReceive can use it.
     */
    private final GDTDownloadConfirmListener gdtDownloadConfirmListener = new GDTDownloadConfirmListener();

}
