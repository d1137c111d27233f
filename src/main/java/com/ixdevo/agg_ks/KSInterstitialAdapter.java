/*
 * Loads and shows one KS interstitial ad for the aggregator layout, and forwards its events to the
 * base adapter and to the layout's listener. load passes on to the base class only when the
 * KsAdSDK class can be found. handle reads the layout and its activity, counts the request,
 * initialises the SDK and asks for an ad. The first ad returned is reported as received and shown
 * at once with sound off. Its callbacks send clicks, shows and errors to the base ADClick,
 * ADPresenter and ADError hooks, while closes and dismissals go straight to the cached
 * IYKAdListener.
 */
package com.ixdevo.agg_ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.interstitial.YKInterstitialView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.yklogic.InterstitialManager;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KSInterstitialAdapter extends YKAdAdapter<YKInterstitialView> {

    private static final String TAG = "快手插屏广告:";
    /**
     * Filled lazily by checkListener and kept for later callbacks; it stays null until a layout
     * that has a listener is found.
     */
    private IYKAdListener iykAdListener;
    /**
     * First ad from the latest load, read by showInterstitialAd; a later load replaces it.
     */
    private KsInterstitialAd mKsInterstitialAd;

    /**
     * Returns true when a listener can be used. A cached one is reused without checking the layout
     * again; otherwise it is taken from the layout's InterstitialManager, and the result is false
     * if the layout is gone or gives no listener.
     */
    private boolean checkListener() {
        if (iykAdListener == null) {
            YKInterstitialView adsLayout = adsLayoutReference.get();
            if (adsLayout != null) {
                iykAdListener = ((InterstitialManager) adsLayout.getManager()).getAdListener();
                return iykAdListener != null;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * Every failure path in this adapter ends here: SDK load errors, an empty result, a missing ad
     * and video errors.
     */
    private void onAdError(final YKAdMessage adMessage) {
        YkLogUtil.d("KS Banner onNoAdscode = " + adMessage.getCode() + " msg =" + adMessage.getMsg());
        ADError(adMessage);
    }

    private void onAdReceive() {
        YkLogUtil.d(TAG+"onAdPresenter");
        ADReceive();
    }

    private void onAdShow() {
        ADPresenter();
    }

    /**
     * Close and dismiss bypass the base class and call the listener directly; they are dropped
     * silently when checkListener finds no listener.
     */
    private void onClosed() {
        YkLogUtil.d(TAG+"onClosed");
        if (checkListener()) {
            iykAdListener.onADClose();
        }
    }

    private void onDismissed() {
        YkLogUtil.d(TAG+"onDismissed");
        if (checkListener()) {
            iykAdListener.onADDismissed();
        }
    }

    @Override
    protected int networkType() {
        // Matches the key this adapter is registered under in KSModuleManager.
        return 186;
    }

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("开始加载"+TAG);
        final YKInterstitialView adsLayout = adsLayoutReference.get();
        // Returns quietly if the layout or its activity is gone, before pushOnReq counts the
        // request.
        if (adsLayout == null) {
            return;
        }
        final Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            return;
        }

        pushOnReq();

        YkLogUtil.d(TAG+ration.mapper_dsp_media_id + "\t" + ration.mapper_dsp_slot_id);
        // The slot id below must parse as a long, or Long.parseLong throws NumberFormatException
        // out of handle before any request is sent.
        KSAdManagerHolder.init(adsLayoutReference.get().getContext(), ration.mapper_dsp_media_id, YKAggUtil.getAppName(adsLayoutReference.get().getContext()), YkLogUtil.isDebug);
        KsScene scene = new KsScene.Builder(Long.parseLong(ration.mapper_dsp_slot_id))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                YkLogUtil.e(TAG+"失败："+"\t"+ code +"\t"+msg);
                // The SDK code is only logged; the reported message always carries code -1 with
                // the SDK text.
                onAdError(new YKAdMessage(-1, msg));
            }

            @Override
            public void onRequestResult(int count) {
                YkLogUtil.d(TAG+"插屏广告请求填充个数"+ count);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ads) {
                // A null or empty list counts as no fill; when several ads arrive, only index 0 is
                // used.
                if (ads != null && ads.size() > 0) {
                    mKsInterstitialAd = ads.get(0) ;
                    // Receipt is reported before show is called, so ADReceive comes ahead of the
                    // show callbacks.
                    onAdReceive();
                    // 视频是否静音
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
                    showInterstitialAd(config);
                } else {
                    onAdError(new YKAdMessage(-1, "暂无可用插屏广告"));
                }
            }
        });
    }

    /**
     * The listener is set before show is called, so callbacks raised by the show itself reach it.
     * If the layout, its activity reference or the activity is gone, nothing is shown and no error
     * is reported.
     */
    private void showInterstitialAd(KsVideoPlayConfig config) {
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    YkLogUtil.d(TAG+"onAdClicked");
                    ADClick();
                }

                @Override
                public void onPageDismiss() {
                    onDismissed();
                }

                @Override
                public void onSkippedAd() {

                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The extra value becomes the message text; for example, code 3 with extra 7
                    // gives YKAdMessage(3, "7").
                    onAdError(new YKAdMessage(code, String.valueOf(extra)));
                }

                @Override
                public void onAdShow() {
                    // The call is qualified because a bare onAdShow() here would call this
                    // anonymous method again.
                    KSInterstitialAdapter.this.onAdShow();
                }

                @Override
                public void onAdClosed() {
                    onClosed();
                }
            });
            if (adsLayoutReference.get() != null && adsLayoutReference.get().activityReference != null && adsLayoutReference.get().activityReference.get() != null) {
                mKsInterstitialAd.showInterstitialAd(adsLayoutReference.get().activityReference.get(), config);
            }
        } else {
            onAdError(new YKAdMessage(-1, "暂无可用插屏广告"));
        }
    }

    @Override
    public void load(YKChannelRegistryManager channelManager) {
        try {
            // Probes for the SDK class; when it is missing, the error is logged and super.load is
            // skipped.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            super.load(channelManager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e(TAG+"未导入 failed e = " + e.toString());
        }
    }
}
