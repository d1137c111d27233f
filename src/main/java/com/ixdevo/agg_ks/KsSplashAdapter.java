/*
 * Loads a KS splash ad into a YKSplashView and shows it full-size inside the layout's flContent.
 * Its callbacks become base-adapter events and IYKSplashAdListener dismissals. handle resets the
 * cached listener, makes the layout visible and calls requestAd, which initialises the SDK, counts
 * the request and loads the ad. A result that arrives after the timeout is dropped; otherwise the
 * layout countdowns stop, receipt is reported and the view is added. Dismissal always goes through
 * onAdDismiss, which waits while the host is paused: mIsPaused and mGotoMainActivity let onResume
 * finish the dismissal later.
 */
package com.ixdevo.agg_ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.ISplashCountDownListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.yklogic.SplashManager;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashAdapter extends YKAdAdapter<YKSplashView> implements ISplashCountDownListener {
    /**
     * 跳转到主页面
     */
    private boolean mGotoMainActivity;

    /**
     * 是否暂停
     */
    private boolean mIsPaused;
    private static final String TAG = "快手开屏广告";
    /**
     * Cached by checkSplashAdListener and cleared at the start of every handle.
     */
    private IYKSplashAdListener splashAdListener = null;

    @Override
    protected int networkType() {
        return 183;
    }

    @Override
    public void handle() {
        super.handle();
        // A new load does not keep the listener of an earlier layout.
        splashAdListener = null;
        final YKSplashView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }
        // The layout is made visible even when the activity turns out to be gone and nothing is
        // requested.
        adsLayout.setVisibility(View.VISIBLE);
        final Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        requestAd(adsLayout);

    }


    @Override
    public void load(YKChannelRegistryManager channelManager) {
        try {
            // Any exception from the probe, not just ClassNotFoundException, stops super.load from
            // running.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            super.load(channelManager);
        } catch (Exception e) {
            YkLogUtil.e(TAG + "未加入快手 failed e = " + e.toString());

        }
    }


    /**
     * Reuses a listener that is already set; otherwise it casts the SplashManager's listener to
     * IYKSplashAdListener. Returns false when the layout is gone or no listener exists.
     */
    private boolean checkSplashAdListener() {
        if (splashAdListener == null) {
            YKSplashView adsLayout = adsLayoutReference.get();
            if (adsLayout != null) {
                splashAdListener = (IYKSplashAdListener) ((SplashManager) adsLayout.getManager()).getAdListener();
                return splashAdListener != null;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private void addView(KsSplashScreenAd splashScreenAd, final YKSplashView adsLayout) {
        // The ad view is built for the layout's activity; the callbacks below drive presentation,
        // clicks and dismissal.
        View view = splashScreenAd.getView(adsLayout.activityReference.get(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                YkLogUtil.d(TAG + "onAdClicked ");
                // A click does not dismiss at once; this flag makes the next onResume run
                // onAdDismiss.
                mGotoMainActivity = true;
                onAdClick();

            }

            @Override
            public void onAdShowError(int code, String msg) {
                YkLogUtil.d(TAG + "显示错误 " + code + " extra " + msg);
                onNoAD(new YKAdMessage(code, msg));
            }

            //广告显示开始时间
            @Override
            public void onAdShowStart() {
                YkLogUtil.d(TAG + "显示开始");
                // If the source has already timed out, the ad view is removed instead of being
                // reported as presented.
                if (isTimeout()) {
                    if (adsLayout != null) {
                        adsLayout.flContent.removeAllViews();
                    }
                } else {
                    ADPresenter();
                }
            }

            //广告显示结束时间
            @Override
            public void onAdShowEnd() {
                YkLogUtil.d(TAG + "显示结束");
                // Show end and skip both go through onAdDismiss, so both follow the pause
                // deferral.
                onAdDismiss(adsLayout);

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            //跳过广告
            @Override
            public void onSkippedAd() {
                YkLogUtil.d(TAG + "⽤户跳过开屏⼴告");
                onAdDismiss(adsLayout);
            }
        });
        if (adsLayout != null) {
            adsLayout.showKSView();
            // The ad fills flContent in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adsLayout.flContent.addView(view);
        }
    }

    public void requestAd(final YKSplashView adsLayout) {
        // Reads the layout through adsLayoutReference rather than the argument. The slot id must
        // parse as a long, since it is parsed for the log line and again for the scene.
        KSAdManagerHolder.init(adsLayoutReference.get().getContext(), ration.mapper_dsp_media_id, YKAggUtil.getAppName(adsLayoutReference.get().getContext()), YkLogUtil.isDebug);
        YkLogUtil.d("广告位 ： " + "\t" + ration.mapper_dsp_media_id + "\t" + Long.parseLong(ration.mapper_dsp_slot_id));
        pushOnReq();
        KsScene scene = new KsScene.Builder(Long.parseLong(ration.mapper_dsp_slot_id))
                .build();
        // With no load manager, the request fails at once with code -1, after pushOnReq has
        // already counted it.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    YkLogUtil.e(TAG + "错误：" + "\t" + code + "\t" + msg);
                    onNoAD(new YKAdMessage(code, msg));

                }

                @Override
                public void onRequestResult(int count) {
                    YkLogUtil.e("快手开屏广告请求填充：");

                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                    // Results that arrive after a timeout are ignored without any report.
                    if (isTimeout()) {
                        return;
                    }
                    // Both layout countdowns stop before receipt is reported, so the layout timers
                    // no longer run while the ad is shown.
                    adsLayout.stopCountDown();
                    adsLayout.stopSplashCountdown();
                    ADReceive();
                    addView(splashScreenAd, adsLayout);
                }
            });
        } else {
            onNoAD(new YKAdMessage(-1, "快手广告初始化失败"));
        }
    }

    /**
     * Both load and show errors come here; the per-source countdown is stopped and then ADError
     * reports the failure.
     */
    private void onNoAD(final YKAdMessage adMessage) {
        YkLogUtil.d("Gdt Banner onNoAdscode = " + adMessage.getCode() + " msg =" + adMessage.getMsg());
        stopAdSourceCountDownTime();
        ADError(adMessage);

    }

    @Override
    public synchronized boolean isHandleSingleAdSourceTimeout() {
        return true;
    }


    /**
     * Stops the source and splash countdowns before telling the listener; the listener call is
     * skipped when checkSplashAdListener finds none.
     */
    private void adDismissed(YKSplashView adsLayout) {
        stopAdSourceCountDownTime();
        if (adsLayout != null) {
            adsLayout.stopSplashCountdown();
        }
        if (checkSplashAdListener()) {
            splashAdListener.onADDismissed();
        }
    }

    private void onAdClick() {
        ADClick();
    }

    /**
     * A null layout drops the dismissal; while the host is paused, the dismissal is stored in
     * mGotoMainActivity and replayed by onResume.
     */
    public void onAdDismiss(YKSplashView adsLayout) {
        if (adsLayout != null) {
            if (mIsPaused) {
                mGotoMainActivity = true;
                return;
            } else {
                adDismissed(adsLayout);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is cleared before the replay, otherwise onAdDismiss would defer again.
        mIsPaused = false;

        YKSplashView adsLayout = adsLayoutReference.get();
        if (adsLayout != null) {
            if (mGotoMainActivity) {
                mGotoMainActivity = false;
                onAdDismiss(adsLayout);
            }
        }
    }

    @Override
    public void onSplashTick(int seconds) {

    }

    @Override
    public void onTimeOut() {

    }
}
