/*
 * Runs one splash ad request through the ad SDK and drives its display with the host layout's own
 * countdown instead of the SDK's. handle checks the layout, activity and config, registers the
 * adapter as the layout's countdown listener, then on the UI thread initialises the SDK, loads a
 * full-screen slot and, on success, puts the ad view into the layout's content frame and starts
 * the configured countdown. Ticks, clicks, shows and errors go to the base class and to a splash
 * listener fetched lazily from the manager. The splash is dismissed on skip, on time-over, when
 * the countdown ends, or on a resume after the ad was shown or the activity paused.
 */
package com.seldeno.sdk.channel.ykcsj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.splash.IYKTickerListener;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.ISplashCountDownListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.yklogic.SplashManager;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class CSJSplashAdapter extends YKAdAdapter<YKSplashView> implements ISplashCountDownListener {
    private static final String TAG = "穿山甲 开屏广告";
    private final static int AD_TIME_OUT = 3000;
    /**
     * Taken from adsLayoutReference in handle and set to null by onAdDismiss; once it is null,
     * ticks no longer reach the skip view and onResume no longer dismisses.
     */
    YKSplashView adsLayout;
    private TTAdNative mTTAdNative;
    /**
     * Cached by checkSplashAdListener and cleared in handle so that each load looks it up again.
     */
    private IYKSplashAdListener iSplashAdListener = null;
    /**
     * Set once the ad is shown or the activity pauses; the next onResume then dismisses the
     * splash. Each handle starts with it cleared.
     */
    private boolean mForceGoMain = false;

    @Override
    protected int networkType() {
        return 143;
    }

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("加载" + TAG);
        // A new load neither keeps the listener of an earlier layout nor its pending dismissal.
        iSplashAdListener = null;
        mForceGoMain = false;

        // Any of the three early returns leaves the request unsent, with no error reported.
        adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            return;
        }

        if (adsLayout.adsConfigManager == null) {
            return;
        }

        // From here on the layout's ticks arrive in onSplashTick and the end of its countdown
        // arrives in onTimeOut.
        adsLayout.setSplashCountDownListener(this);
        //记录请求时间点
        pushOnReq();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call initialises the SDK, so the media id and download flag from
                // the first load stay in effect for later loads.
                TTAdManagerHolder.init(activity, ration.mapper_dsp_media_id,
                        ((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion.isDownloadConfirm());
                // get throws unless init has run, which is why init is called on the line before.
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

                // The requested image size is the full screen width and height of the activity.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ration.mapper_dsp_slot_id)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(YKAggUtil.getScreenWidth(activity), YKAggUtil.getScreenHeight(activity))
                        .build();

                // AD_TIME_OUT passes 3000 ms to the SDK as the load timeout; when it expires,
                // onTimeout below runs.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @MainThread
                    @Override
                    public void onError(int code, String message) {
                        YkLogUtil.d(TAG + " Failed  . code= " + code + " msg= " + message);
                        // The SDK's error code is only logged; both paths report the same -1 error
                        // to the base class.
                        onTimeout();
                    }

                    @MainThread
                    @Override
                    public void onTimeout() {
                        YkLogUtil.d(TAG + " onTimeout");
                        if (adsLayout != null) {
                            adsLayout.stopSplashCountdown();
                        }
                        ADError(new YKAdMessage(-1, "广告请求超时"));
                    }

                    @MainThread
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        YkLogUtil.d(TAG + "onSplashAdLoad ");
                        if (ad == null) {
                            return;
                        }

                        if (adsLayout == null) {
                            return;
                        }

                        // If the base class has already timed this source out, the late ad is
                        // dropped before ADReceive is recorded.
                        if (isTimeout()) {
                            return;
                        }

                        //ad接口返回了广告请求
                        ADReceive();
                        //获取SplashView
                        View view = ad.getSplashView();
                        // The SDK's own countdown is turned off, so the ad closes through the
                        // layout's countdown calling onTimeOut, or through skip.
                        ad.setNotAllowSdkCountdown();//不让sdk处理倒计时

                        //把SplashView 添加到ViewGroup中
                        FrameLayout flContent = adsLayout.flContent;
                        if (flContent != null) {
                            flContent.setVisibility(View.VISIBLE);
                            adsLayout.flContent.addView(view);
                        }

                        // Checked a second time because the view may have been added after the
                        // timeout passed; in that case it is taken out again.
                        if (isTimeout()) {
                            //如果超时了，移除开屏
                            adsLayout.flContent.removeView(view);
                        } else {
                            // A local copy, so the steps below use one instance even if
                            // onAdDismiss clears the field meanwhile.
                            YKSplashView adsLayout = CSJSplashAdapter.this.adsLayout;
                            if (adsLayout != null) {
                                adsLayout.stopCountDown();

                                adsLayout.setSplashStyleType(((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion.getOpenScreenStyleType());
                                // The countdown length comes from the config's loading-screen
                                // time, not from the SDK.
                                adsLayout.setSplashCountDown(((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion.getLoadingScreenTime());
                                adsLayout.startSplashCountdown();

                                View skipView = adsLayout.skipView;
                                if (skipView != null) {
                                    skipView.setVisibility(View.VISIBLE);
                                    adsLayout.skipView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The layout's skip view ends the splash the same way
                                            // an SDK skip does.
                                            onAdDismiss();
                                        }
                                    });
                                }

                                if (adsLayout.adsConfigManager != null) {
                                    adsLayout.handleButton(((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion);
                                }
                            }
                        }

                        //在合适的时机关闭广告开屏
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                adsLayout.stopSplashCountdown();

                                ADClick();
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                // After the ad has shown, the next onResume, for example after a
                                // page opened by the ad, closes the splash.
                                mForceGoMain = true;
                                ADPresenter();
                            }

                            @Override
                            public void onAdTimeOver() {
                                onAdDismiss();
                            }

                            @Override
                            public void onAdSkip() {
                                onAdDismiss();
                            }
                        });

                        // 下载类广告
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            // Attached only to ads whose interaction type is download.
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                boolean hasShow = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                             String appName) {
                                    if (!hasShow) {
                                        hasShow = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                             String appName) {
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                             String appName) {
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }
                            });
                        }
                    }
                }, AD_TIME_OUT);
            }
        });

    }

    private boolean checkSplashAdListener() {
        if (this.iSplashAdListener == null) {
            // With no cached listener, one is read from the layout's manager; a null result is not
            // cached, so the next call tries again.
            YKAdsLayout adsLayout = this.adsLayoutReference.get();
            if (adsLayout == null) {
                return false;
            }

            this.iSplashAdListener = (IYKSplashAdListener) (((SplashManager) adsLayout.getManager()).getAdListener());
            return this.iSplashAdListener != null;
        }

        return true;
    }

    private void onAdDismiss() {
        YkLogUtil.d(TAG + "onAdDismiss");
        if (adsLayout != null) {
            adsLayout.removeSplashCountdownListener();
            // Clearing the field stops later onResume calls from dismissing again and stops tick
            // forwarding to the skip view.
            adsLayout = null;
        }

        // Also stops the base class's timer for this ad source, so it is not timed out after
        // dismissal.
        stopAdSourceCountDownTime();
        if (checkSplashAdListener()) {
            iSplashAdListener.onADDismissed();
        }
    }

    @Override
    public synchronized boolean isHandleSingleAdSourceTimeout() {
        return true;
    }

    @Override
    public void onSplashTick(int seconds) {
        YkLogUtil.d(TAG + "onTick : " + seconds);

        if (adsLayout != null) {
            // Only a skip view that shows countdown progress is told the remaining seconds.
            if (adsLayout.skipViewIsCountDownProgressView()) {
                ((IYKTickerListener) adsLayout.skipView).onTick(seconds);
            }
        }

        if (checkSplashAdListener()) {
            iSplashAdListener.onADTick(seconds);
        }
    }

    @Override
    public void onTimeOut() {
        YkLogUtil.d(TAG + "onTimeOut : ");
        if (checkSplashAdListener()) {
            // Unlike onAdDismiss, this does not detach the countdown listener, clear adsLayout or
            // stop the source timer; it only notifies the listener.
            iSplashAdListener.onADDismissed();
        }
    }

    @Override
    public void load(YKChannelRegistryManager channelRegistryManager) {
        try {
            // If the SDK class is not on the classpath, super.load is skipped and only an error is
            // logged.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e(TAG + " 未导入包 failed e = " + e.toString());
        }
    }

    @Override
    public void onResume() {
        // Dismisses before the base class resumes, and only while a layout is still attached.
        if (mForceGoMain && adsLayout != null) {
            onAdDismiss();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after pausing, so any return to the activity closes the splash, whether or not the
        // ad was shown.
        mForceGoMain = true;
    }
}
