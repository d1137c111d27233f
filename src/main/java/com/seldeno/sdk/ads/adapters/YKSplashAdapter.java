/*
 * Shows an IxdevoSplash ad inside a YKSplashView. handle() applies the view's style and countdown
 * settings, records the request, then builds the splash on the UI thread with this adapter as its
 * inner listener. The splash reports receive, present, click, error and dismiss back here, and the
 * view's countdown reports ticks and timeout through ISplashCountDownListener. Skip clicks,
 * timeout and some resumes all end in onAdDismissed, which stops both timers and forwards to the
 * app listener. The view, splash and presented flag are shared by all these callbacks.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;
import android.view.View;

import com.seldeno.sdk.ads.view.IxdevoSplash;
import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.splash.IYKTickerListener;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.ISplashCountDownListener;
import com.seldeno.sdk.core.pi.IYKSplashAdInnerListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.yklogic.SplashManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.Hashtable;

public class YKSplashAdapter extends YKAdAdapter<YKSplashView> implements ISplashCountDownListener,
        IYKSplashAdInnerListener {

    /**
     * 用来保存开屏广告对象
     */
    private IxdevoSplash splash = null;
    /**
     * 开屏广告接口回调，为空时从SplashManager中获取
     */
    private IYKSplashAdListener adListener = null;
    /**
     * 当前开屏容器
     */
    YKSplashView splashView;
    /**
     * 当前开屏是否已被展示
     */
    private boolean presented = false;

    @Override
    public int networkType() {
        return YKAdConstants.AD_SPLASH_JL;
    }

    @Override
    public void clean() {
        super.clean();
        if (null != splash){
            splash = null;
        }
    }

    /**
     * 确认adListener是否可用
     * ----------> 如果adListener为空，则从splashManager中获取adListener，再赋值给adListener
     *
     * @return adListener是否可用
     */
    private boolean ensureAdListener() {
        // The listener is looked up once and cached. The local splashView is read from the weak
        // reference, not the field. The method returns false if the view has been collected or the
        // manager holds no listener, and callers then skip forwarding.
        if (null == adListener) {
            YKSplashView splashView = adsLayoutReference.get();
            if (null == splashView) {
                return false;
            }
            SplashManager splashManager = splashView
                    .getManager();
            adListener = (IYKSplashAdListener) splashManager.getAdListener();
            if (null == adListener) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("聚量开屏广告：开始加载");
        splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // If the activity has been collected, loading stops here without reporting an error.
        final Activity activity = splashView.activityReference.get();
        if (null == activity) {
            return;
        }

        if (null != splashView.adsConfigManager) {
            // Style and countdown length are posted to the view's message queue, so they are
            // applied later on the view's thread rather than inside handle().
            splashView.post(new Runnable() {
                @Override
                public void run(){
                    splashView.setSplashStyleType(splashView.adsConfigManager.ixdevoAdVersion.getOpenScreenStyleType());
                    splashView.setSplashCountDown(splashView.adsConfigManager.ixdevoAdVersion.getLoadingScreenTime());
                }
            });
        }
        pushOnReq();

        splashView.setSplashCountDownListener(this);
        // The IxdevoSplash is created on the UI thread and only after pushOnReq, so its callbacks
        // come after the request is recorded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Ad size is passed as a table whose "width" and "height" keys hold the ration's
                // dimensions as floats.
                Hashtable<String, Float> wh = new Hashtable<>();
                wh.put("width", (float) ration.getWidth());
                wh.put("height", (float) ration.getHeight());

                // Without a config manager downloads are confirmed first, IxdevoAdsView's default.
                splash = new IxdevoSplash(activity,ration.appKey,ration.adid,wh, null == splashView.adsConfigManager
                        || splashView.adsConfigManager.ixdevoAdVersion.isDownloadConfirm());
                splash.setAdInnerListener(YKSplashAdapter.this);
            }
        });
    }

    @Override
    public synchronized boolean isHandleSingleAdSourceTimeout() {
        return true;
    }

    @Override
    public void load(YKChannelRegistryManager registry) {
        try {
            // Load failures are only logged and swallowed; ADError is not called for them.
            super.load(registry);
        } catch (Exception e) {
            YkLogUtil.e("聚量开屏广告：load failed e = " + e.toString());
        }
    }

    @Override
    public void onAdClick() {
        ADClick();
    }

    @Override
    public void onAdDismissed() {
        YkLogUtil.d("聚量开屏广告：onADDismissed : ");
        if (null != splashView) {
            splashView.removeSplashCountdownListener();
        }
        // Dismissal stops the per-source timer as well as the view's countdown, so neither keeps
        // running after the ad ends.
        stopAdSourceCountDownTime();
        if (ensureAdListener()) {
            adListener.onADDismissed();
        }
    }

    @Override
    public void onAddError(YKAdMessage msg) {
        ADError(msg);
    }

    /**
     * 下载确认对话框显示时暂停开屏倒计时
     */
    @Override
    public void onConfirmDialogShow() {
        if (null == splashView) {
            return;
        }
        splashView.stopSplashCountdown();
    }

    @Override
    public void onConfirmDialogHidden() {
    }

    @Override
    public void onAdPresent() {

        // Once the base class reports a timeout, a late present is ignored and the splash is never
        // shown.
        if (isTimeout()) {
            return;
        }
        presented = true;
        YkLogUtil.d("聚量开屏广告：onAdPresent");
        splashView.startSplashCountdown();
        if (splashView.skipView!=null){
            splashView.skipView.setVisibility(View.VISIBLE);
            splashView.skipView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping skip is handled exactly like a normal dismissal.
                    onAdDismissed();
                }
            });
        }
        if (splashView.flContent!=null){
            // The splash is attached to the content frame only at present time, not when it is
            // created.
            splashView.flContent.addView(splash);
        }
        if (splashView.adsConfigManager!=null){
            splashView.handleButton(splashView.adsConfigManager.ixdevoAdVersion);
        }
        ADPresenter();
    }

    @Override
    public void onAdReceive() {
        if (isTimeout()) {
            return;
        }
        // Receiving the ad stops both the source timer and the view's countdown before the base
        // class is told.
        stopAdSourceCountDownTime();
        YkLogUtil.d("聚量开屏广告：onADReceive");
        splashView.stopCountDown();
        ADReceive();
    }

    @Override
    public void onAdResumeTick() {
        // The countdown is resumed from here; onConfirmDialogHidden does nothing.
        if (splashView != null) {
            splashView.resumeSplashCountdown();
        }

    }

    @Override
    public void onTimeOut() {
        // When the splash countdown runs out, the ad ends the same way as a skip.
        onAdDismissed();
    }

    @Override
    public void onResume() {
        super.onResume();

            // Any resume after presented is set dismisses the ad. onAdPresent, onPause and an
            // earlier onResume all set it. For example, pause then resume dismisses; a first
            // resume before presentation only sets the flag, so the next resume dismisses.
            if (this.presented)
                onAdDismissed();
            presented = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != splashView) {
            splashView.stopSplashCountdown();
        }
        // Pausing stops the countdown and marks the ad presented, so the following onResume
        // dismisses it rather than resuming the countdown.
        presented = true;
    }

    @Override
    public void onSplashTick(final int time) {

        YkLogUtil.d("聚量开屏广告：onTick : " + time);
        // The tick goes to the skip view only when it is a countdown progress view, which is cast
        // to IYKTickerListener. The tick is then forwarded to the app listener.
        if (null != splashView && splashView.skipViewIsCountDownProgressView()) {
            IYKTickerListener skipView = (IYKTickerListener) splashView.skipView;
            skipView.onTick(time);
        }
        if (ensureAdListener()) {
            adListener.onADTick(time);
        }
    }
}
