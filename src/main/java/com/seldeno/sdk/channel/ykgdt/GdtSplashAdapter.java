/*
 * Shows a splash ad from the com.qq.e SDK in a YKSplashView and maps its callbacks onto
 * YKAdAdapter events and the splash listener. handle applies the style and countdown from
 * SplashManager, registers itself as the view's countdown listener, reports the request and
 * initializes the SDK. If the SDK is not ready yet, it polls before giving up with an error.
 * initSplash only fetches the ad, and onADLoaded shows it in flContent unless the source has
 * already timed out. canJump and isAdPresent coordinate dismissal with pause and resume, so
 * leaving the page and coming back ends the splash.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.splash.IYKTickerListener;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.ISplashCountDownListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.yklogic.SplashManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class GdtSplashAdapter extends YKAdAdapter<YKSplashView> implements ISplashCountDownListener
{
    private static final String TAG = "优量汇开屏：";

    private SplashAD splashAD = null;
    private IYKSplashAdListener iAdListener = null;

    /**
     * Cleared by onPause; while it is false, adDismiss skips one dismissal and sets the flag back
     * to true instead of ending the splash.
     */
    private boolean canJump = true;
    /**
     * Set by adPresent; onResume clears it and ends the splash, so that path fires at most once
     * per presentation.
     */
    private boolean isAdPresent = false;
    /**
     * Created on the first initSplash and reused by every SplashAD built afterwards.
     */
    private SplashADListener listener;


    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("显示优量汇开屏广告");
        // Caches the layout in the field; from now on getAdsLayout returns this field instead of
        // reading adsLayoutReference.
        adsLayout = getAdsLayout();
        if (null == adsLayout) {
            return;
        }

        adsLayout.setVisibility(View.VISIBLE);

        final Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        if (adsLayout.adsConfigManager != null) {
            // Style type and countdown length come from the SplashManager's ixdevoAdVersion and
            // are applied on the view's message queue.
            adsLayout.post(new Runnable() {
                @Override
                public void run() {
                    adsLayout.setSplashStyleType(((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion.getOpenScreenStyleType());
                    adsLayout.setSplashCountDown(((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion.getLoadingScreenTime());
                }
            });
        }
        adsLayout.setSplashCountDownListener(this);
        checkAggAdListener();

        pushOnReq();
        GDTInitHelper.init(activity, ration.mapper_dsp_media_id);
        if (GDTADManager.getInstance().isInitialized()) {
            initSplash(adsLayout, activity);
        } else {
            if (null == timer) {
                // SDK尚未初始化完成时，短时间轮询初始化状态
                timer = new CountDownTimer(3 * 1000 / 10, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (GDTADManager.getInstance().isInitialized()) {
                            // Cancelling here keeps onFinish from calling initSplash a second
                            // time.
                            timer.cancel();
                            initSplash(adsLayout, activity);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (GDTADManager.getInstance().isInitialized()) {
                            initSplash(adsLayout, activity);
                        } else {
                            noAD(new AdError());
                        }
                    }
                };
                timer.start();
            }
        }
    }

    /**
     * Prefers the cached field, falling back to adsLayoutReference until handle has stored a
     * layout.
     */
    private YKSplashView getAdsLayout() {
        if (null != this.adsLayout) {
            return this.adsLayout;
        }
        return adsLayoutReference.get();
    }

    private YKSplashView adsLayout;
    private CountDownTimer timer;

    private void initSplash(final YKSplashView adsLayout, Activity activity) {
        if (null == listener) {
            listener = new SplashADListener() {
                @Override
                public void onADDismissed() {
                    YkLogUtil.d(TAG + " 优量汇主动调用 ： onADDismissed");
                    adDismiss();
                }

                @Override
                public void onNoAD(AdError adError) {
                    YkLogUtil.d(TAG + " 优量汇主动调用 ： onNoAD");
                    noAD(adError);
                }

                @Override
                public void onADPresent() {
                    YkLogUtil.d(TAG + "优量汇主动调用 ： onADPresent");
                    // handleButton receives the version config before adPresent reports receipt.
                    if (adsLayout.adsConfigManager != null) {
                        adsLayout.handleButton(((SplashManager) adsLayout.adsConfigManager).ixdevoAdVersion);
                    }
                    adPresent();
                }

                @Override
                public void onADClicked() {
                    YkLogUtil.d(TAG + "优量汇主动调用 ： onADClicked");
                    adClicked();
                }

                /**
                 * 倒计时回调，返回广告还将被展示的剩余时间。
                 * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
                 *
                 * @param millisUntilFinished 剩余毫秒数
                 */
                @Override
                public void onADTick(long millisUntilFinished) {
                    YkLogUtil.d(TAG + " 优量汇主动调用 ： onADTick");
                    adTick(millisUntilFinished);
                }

                @Override
                public void onADExposure() {
                    YkLogUtil.d(TAG + "优量汇主动调用 ：" + " onADExposure");
                    adExposure();
                }

                @Override
                public void onADLoaded(long expireTimestamp) {

                    // 已超时则停止广告源倒计时，不再展示
                    if (isTimeout()) {
                        stopAdSourceCountDownTime();
                        return;
                    }

                    if (null != splashAD) {
                        if (adsLayoutReference.get() != null
                                && ((SplashManager) adsLayoutReference.get().adsConfigManager).ixdevoAdVersion.isDownloadConfirm()) {
                            splashAD.setDownloadConfirmListener(gdtDownloadConfirmListener);
                        }
                        // Shows the ad in flContent of the layout captured when the listener was
                        // first built.
                        splashAD.showAd(adsLayout.flContent);
                    }
                }
            };
        }

        // 仅拉取广告，加载完成后在onADLoaded中展示
        splashAD = new SplashAD(activity, ration.mapper_dsp_slot_id, listener, 0);

        splashAD.fetchAdOnly();
    }

    /**
     * While the SDK's download confirm dialog is shown, the splash countdown stops. Hiding the
     * dialog ends the splash through adDismissed directly, without checking canJump.
     */
    private final GDTDownloadConfirmListener gdtDownloadConfirmListener = new GDTDownloadConfirmListener() {
        @Override
        public void onHideState() {
            super.onHideState();
            dialogHidden();
        }

        @Override
        public void onShowState() {
            super.onShowState();
            dialogShow();
        }
    };

    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            YKSplashView currentLayout = getAdsLayout();
            if (currentLayout == null)
                return false;
            // The config manager is cast to SplashManager, and its listener to
            // IYKSplashAdListener.
            iAdListener = (IYKSplashAdListener) ((SplashManager) currentLayout.adsConfigManager).getAdListener();
            return iAdListener != null;
        }
        return true;
    }

    /**
     * Only detaches the view's countdown listener; adDismissed calls it just before notifying the
     * splash listener.
     */
    public void destroy() {
        YKSplashView currentLayout = getAdsLayout();
        if (currentLayout != null) {
            currentLayout.removeSplashCountdownListener();
        }
    }

    private void dialogShow() {
        if (adsLayout != null) {
            adsLayout.stopSplashCountdown();
        }
    }

    private void dialogHidden() {
        adDismissed();
    }

    @Override
    public void onResume() {
        super.onResume();
        YkLogUtil.d(TAG + " onResume\t" + isAdPresent);
        // Once the ad has been presented, coming back to the page ends the splash, once. canJump
        // is set first so that adDismiss always dismisses here.
        if (isAdPresent) {
            isAdPresent = false;
            canJump = true;
            adDismiss();
        }
    }

    /**
     * canJump is cleared before the base pause and the countdown stop, so a dismissal that arrives
     * while the page is away is held back by adDismiss.
     */
    @Override
    public void onPause() {
        YkLogUtil.d(TAG + " onPause");
        canJump = false;
        super.onPause();
        if (adsLayout != null) {
            adsLayout.stopSplashCountdown();
        }
    }

    /**
     * Called when the view's countdown expires; it ends the splash without checking canJump.
     */
    @Override
    public void onTimeOut() {
        adDismissed();
    }

    /**
     * The view's int tick is widened to long and goes through the same path as the SDK's onADTick.
     */
    @Override
    public void onSplashTick(int millisUntilFinished) {
        adTick(millisUntilFinished);
    }

    public void adClicked() {
        ADClick();
    }

    /**
     * Example: onPause sets canJump to false, the next adDismiss only sets it back to true, and
     * the dismissal after that ends the splash.
     */
    public void adDismiss() {
        if (canJump) {
            adDismissed();
        } else {
            canJump = true;
        }
    }

    /**
     * Both countdowns stop even when no listener is found; destroy and onADDismissed run only if
     * checkAggAdListener succeeds.
     */
    public void adDismissed() {
        stopAdSourceCountDownTime();
        if (adsLayout != null) {
            adsLayout.stopSplashCountdown();
        }
        if (!checkAggAdListener())
            return;
        destroy();
        iAdListener.onADDismissed();
    }

    /**
     * Stops the layout's general countdown and reports receipt; exposure is reported separately by
     * adExposure.
     */
    public void adPresent() {
        isAdPresent = true;
        YKAdsLayout currentLayout = getAdsLayout();
        if (currentLayout != null) {
            currentLayout.stopCountDown();
        }
        ADReceive();
    }


    public void adExposure() {
        YkLogUtil.d("优量汇开屏：splash onADExposure");
        ADPresenter();
    }

    /**
     * Updates the skip view's progress when it is a countdown progress view, then forwards the
     * remaining time to the splash listener if one is available.
     */
    public void adTick(long millisUntilFinished) {
        YKSplashView currentLayout = getAdsLayout();
        if (currentLayout == null) {
            return;
        }
        if (currentLayout.skipViewIsCountDownProgressView()) {
            ((IYKTickerListener) currentLayout.skipView).onTick(millisUntilFinished);
        }
        if (checkAggAdListener()) {
            iAdListener.onADTick(millisUntilFinished);
        }
    }

    /**
     * When the layout is gone the error is only logged; otherwise both countdowns stop before the
     * error reaches ADError.
     */
    public void noAD(AdError error) {
        YkLogUtil.e("优量汇广告请求错误: code = " + error.getErrorCode() + " msg ="
                + error.getErrorMsg());
        YKSplashView currentLayout = getAdsLayout();
        if (currentLayout == null)
            return;
        currentLayout.stopSplashCountdown();
        stopAdSourceCountDownTime();
        int errorCode = error.getErrorCode();
        String errorMsg = error.getErrorMsg();
        ADError(new YKAdMessage(errorCode, errorMsg));
    }

    /**
     * Fixed channel identifier returned for this adapter.
     */
    @Override
    protected int networkType() {
        return 153;
    }

    @Override
    public void load(YKChannelRegistryManager ykChannelRegistryManager) {
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
            super.load(ykChannelRegistryManager);
        } catch (Exception e) {
            YkLogUtil.e(TAG + "未加入优量汇包 failed e = " + e.toString());
        }
    }

    /**
     * Returns true unconditionally for this adapter.
     */
    @Override
    public synchronized boolean isHandleSingleAdSourceTimeout() {
        return true;
    }
}
