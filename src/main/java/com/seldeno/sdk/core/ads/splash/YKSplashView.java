/*
 * Splash layout that inflates its content, skip-view and button containers, builds a skip view in
 * one of several styles, and runs its own countdown on a main-looper Handler. The countdown walks
 * from the configured total to zero in steps of one hundredth of the total. It reports each
 * remaining value and the final timeout to an ISplashCountDownListener. setSplashStyleType must
 * run before setSplashCountDown for the skip view to receive the total, and stopSplashCountdown or
 * destroy removes any pending step.
 */
package com.seldeno.sdk.core.ads.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.model.ConfigResBean;
import com.seldeno.sdk.core.pi.ISplashCountDownListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.yklogic.SplashManager;
import com.seldeno.sdk.core.ykutil.YKUiUtil;
import com.seldeno.sdk.core.ykview.CountDownProgressView;
import com.seldeno.sdk.core.ykview.CountDownView;
import com.seldeno.sdk.core.ykview.CustomTouchEventRelativeLayout;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

@Keep
public class YKSplashView extends YKAdsLayout<SplashManager> {


    public CustomTouchEventRelativeLayout rootIdView;
    public FrameLayout flCountDown;
    public FrameLayout flContent;
    public TextView tvThird;
    /**
     * Caller-supplied skip view; when it is non-null it replaces the style-built view, and
     * flCountDown keeps its layout params.
     */
    private View customSkipView;
    private ISplashCountDownListener splashCountDownListener;

    public View skipView;

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context mContext, View customSkipView) {
        this.customSkipView = customSkipView;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot set to true, so the layout becomes a child of this view and v
        // is this view itself.
        View v = mInflater.inflate(R.layout.layout_splash2, this, true);

        flCountDown = v.findViewById(R.id.flCountDown);
        flCountDown.setVisibility(VISIBLE);
        flCountDown.setTag("skipView");

        rootIdView = v.findViewById(R.id.root);

        flContent = v.findViewById(R.id.flContent);
        flContent.setVisibility(VISIBLE);


        tvThird = v.findViewById(R.id.tvThird);
        tvThird.setVisibility(GONE);
    }


    public void setSplashListener(IYKSplashAdListener listener) {
        adsConfigManager.setAdListener(listener);
    }


    public void setSplashStyleType(int openScreenStyleType) {

        // A custom skip view is used as is; only a built-in view causes flCountDown to be resized
        // for the style.
        if (customSkipView != null) {
            skipView = customSkipView;
        } else {
            // Without a context or an inflated container there is nothing to attach to, so the
            // call returns and leaves skipView unchanged.
            if (getContext() == null || flCountDown == null) {
                return;
            }
            skipView = createView(getContext(), openScreenStyleType);
            createLayoutParams(flCountDown, openScreenStyleType);

        }
        // Added hidden and filling flCountDown; nothing here makes it visible.
        skipView.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flCountDown.addView(skipView, layoutParams);

    }

    public View createView(Context mContext, int openScreenStyleType) {
        View view = null;

        // Styles 1 and 2 give CountDownView mode 1, styles 3 and 4 give mode 2, and styles 7 and 8
        // give mode 3; 5, 6 and any other value get a CountDownProgressView.
        switch (openScreenStyleType) {
            case 1:
            case 2:
                view = new CountDownView(mContext, 1);
                break;
            case 3:
            case 4:
                view = new CountDownView(mContext, 2);
                break;
            case 7:
            case 8:
                view = new CountDownView(mContext, 3);
                break;
            case 5:
            default:
                view = new CountDownProgressView(mContext);
        }
        return view;
    }

    public void createLayoutParams(View view, int openScreenStyleType) {
        if (view == null) {
            return;
        }

        // Requires RelativeLayout.LayoutParams. Each case sets only the margins it names, so the
        // other margins keep their current values.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        switch (openScreenStyleType) {
            // Styles 1, 3 and 7 anchor top-right, 25dp down; styles 2, 4 and 6 anchor
            // bottom-right, 30dp up. For example, style 2 is a 105×40dp box whose bottom edge sits
            // 30dp above the parent's.
            case 1:
                layoutParams.width = YKUiUtil.dp2px(105.0f);
                layoutParams.height = YKUiUtil.dp2px(40);
                layoutParams.topMargin = YKUiUtil.dp2px(25.0f);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.setLayoutParams(layoutParams);
                break;
            case 2:
                layoutParams.width = YKUiUtil.dp2px(105.0f);
                layoutParams.height = YKUiUtil.dp2px(40);
                layoutParams.bottomMargin = YKUiUtil.dp2px(30);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(layoutParams);
                break;
            case 3:
                layoutParams.width = YKUiUtil.dp2px(90.0f);
                layoutParams.height = YKUiUtil.dp2px(40);
                layoutParams.topMargin = YKUiUtil.dp2px(25.0f);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.setLayoutParams(layoutParams);
                break;
            case 4:
                layoutParams.width = YKUiUtil.dp2px(90.0f);
                layoutParams.height = YKUiUtil.dp2px(40);
                layoutParams.bottomMargin = YKUiUtil.dp2px(30);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(layoutParams);
                break;
            case 6:
                layoutParams.width = YKUiUtil.dp2px(60.0f);
                layoutParams.height = YKUiUtil.dp2px(60.0f);
                layoutParams.bottomMargin = YKUiUtil.dp2px(30);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(layoutParams);
                break;
            case 7:
                layoutParams.width = YKUiUtil.dp2px(68.0f);
                layoutParams.height = YKUiUtil.dp2px(68);
                layoutParams.topMargin = YKUiUtil.dp2px(25.0f);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.setLayoutParams(layoutParams);
                break;
            case 8:
                layoutParams.width = YKUiUtil.dp2px(68.0f);
                layoutParams.height = YKUiUtil.dp2px(68.0f);
                layoutParams.leftMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.topMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.bottomMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.setLayoutParams(layoutParams);
                break;
            // Style 5 and unknown values land here: a 60×60dp box at the top right.
            default:
                layoutParams.width = YKUiUtil.dp2px(60.0f);
                layoutParams.height = YKUiUtil.dp2px(60);
                layoutParams.topMargin = YKUiUtil.dp2px(25.0f);
                layoutParams.rightMargin = YKUiUtil.dp2px(20.0f);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                view.setLayoutParams(layoutParams);
                break;
        }
    }

    public void handleBottomThirdView(int openScreenStyleType, View view) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The left and right margins keep the button 30dp from each side; the 35dp bottom margin
        // set here is replaced below.
        layoutParams.leftMargin = YKUiUtil.dp2px(30.0f);
        layoutParams.rightMargin = YKUiUtil.dp2px(30.0f);
        layoutParams.bottomMargin = YKUiUtil.dp2px(35);
        int ddp = YKUiUtil.dp2px(35);

        // Raises the button for styles whose skip view sits at the bottom. Style 2 or 4 puts a
        // 40dp box 30dp up, ending 70dp from the bottom, so 80dp lies beyond it. Style 6 ends at
        // 30 + 60 = 90dp, so 100dp.
        switch (openScreenStyleType) {
            case 2:
            case 4:
                ddp = YKUiUtil.dp2px(80);
                break;
            case 6:
                ddp = YKUiUtil.dp2px(100);
                break;
            //其它
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            default:
                ddp = YKUiUtil.dp2px(35);
                break;
        }

        layoutParams.bottomMargin = ddp;
        view.setLayoutParams(layoutParams);
    }


    private Handler countdownHandler;
    /**
     * Total countdown in milliseconds; it also sets the step size, countDownTime / 100.
     */
    private int countDownTime = 5 * 1000;
    /**
     * Remaining milliseconds; it shrinks with each step and only setSplashCountDown resets it.
     */
    private int curCountDownTime = 5 * 1000;
    private boolean stopCountDownTime; //停止倒计时

    public void setSplashCountDown(int countDownTime) {
        // Zero or negative values are ignored, which leaves the previous total and remaining time
        // in place.
        if (countDownTime > 0) {
            this.curCountDownTime = countDownTime;
            this.countDownTime = countDownTime;
            // The skip view first gets the new total and then an immediate tick at full time; this
            // only has effect after setSplashStyleType has created the view.
            if (skipViewIsCountDownProgressView()) {
                ((IYKTickerListener) skipView).setTimeMills(countDownTime);
                ((IYKTickerListener) skipView).onTick(countDownTime);
            }
        }
    }

    public void setSplashCountDownListener(ISplashCountDownListener listener) {
        this.splashCountDownListener = listener;
    }

    public void removeSplashCountdownListener() {
        // The listener is cleared first so no tick or timeout can reach it. Pending steps are then
        // removed, and a progress-style skip view is released.
        splashCountDownListener = null;
        stopSplashCountdown();

        if (skipView != null) {
            if (skipView instanceof CountDownProgressView) {
                ((CountDownProgressView) skipView).release();
            }
        }

    }

    /**
     * Sets the flag and drops the scheduled refresh, so a later start runs a single chain. The
     * remaining time is kept.
     */
    public void stopSplashCountdown() {
        stopCountDownTime = true;
        countdownHandler.removeCallbacksAndMessages(null);
    }

    public void startSplashCountdown() {
        // Runs the first step synchronously, so the listener gets a tick at once rather than after
        // one step's delay.
        stopCountDownTime = false;
        refreshCountDownTime();
    }

    public void resumeSplashCountdown() {
        // Behaves exactly like startSplashCountdown; the countdown picks up from curCountDownTime.
        startSplashCountdown();
    }





    public boolean skipViewIsCountDownProgressView() {
        if (skipView == null) {
            return false;
        }
        // Checks for the ticker interface rather than a concrete class, so any skip view that
        // implements IYKTickerListener, custom ones included, gets countdown updates.
        return skipView instanceof IYKTickerListener;
    }

    public void showKSView() {
        flContent.setVisibility(View.VISIBLE);
        tvThird.setVisibility(GONE);
        flCountDown.setVisibility(View.GONE);
    }

    public void handleButton(ConfigResBean.IxdevoAdVersion ixdevoAdVersion) {
        if (tvThird != null && ixdevoAdVersion != null) {
            // When the button is shown, its text, its bottom margin for the style and the root's
            // intercept flag all come from the same version object.
            if (ixdevoAdVersion.isShowButton()) {
                tvThird.setVisibility(VISIBLE);
                tvThird.setText(ixdevoAdVersion.getButtonText());
                handleBottomThirdView(ixdevoAdVersion.getOpenScreenStyleType(), tvThird);
                rootIdView.setIsInterceptor(ixdevoAdVersion.isButtonInterceptorStart());
            } else {
                tvThird.setVisibility(GONE);
            }
        }
    }


    private void refreshCountDownTime() {
        if (stopCountDownTime) {
            return;
        }
        // Each step removes one hundredth of the total, and the next step follows after that many
        // milliseconds. A 5000ms total therefore ticks every 50ms: 4950, 4900 and so on, reaching
        // 0 after 100 steps.
        curCountDownTime -= countDownTime / 100;
        // Clamps totals that don't divide evenly: with 1234 the step is 12, so 102 steps leave 10,
        // and the next step gives -2, which is reported as 0.
        if (curCountDownTime < 0) {
            curCountDownTime = 0;
        }
        onTick(curCountDownTime);
        // Reaching 0 ends the chain with a timeout instead of scheduling another step.
        if (curCountDownTime <= 0) {
            onTimeOut();
        } else {
            countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshCountDownTime();
                }
            }, countDownTime / 100);
        }
    }

    private void onTick(int millisUntilFinished) {
        if (splashCountDownListener != null) {
            splashCountDownListener.onSplashTick(millisUntilFinished);
        }
    }

    private void onTimeOut() {
        if (splashCountDownListener != null) {
            splashCountDownListener.onTimeOut();
        }
    }


    public YKSplashView(Activity activity, View customSkipView, String appId, String posId) {
        super(activity, appId, posId);

        // Created before anything else, so stopSplashCountdown, which uses it without a check,
        // also works from destroy. Because it runs on the main looper, every delayed step and its
        // listener callbacks run on the UI thread.
        countdownHandler = new Handler(Looper.getMainLooper());

        // The views are inflated before the manager starts its request, so the listener that
        // getSplashAdView sets next is in place when the request ends.
        initView(activity, customSkipView);
        initManager(new SplashManager(appId, posId));
    }

    @Override
    public int getType() {

        return YKAdConstants.SPLASH_TYPE;
    }

    @Override
    public void destroy() {
        // Stops the countdown after the parent teardown, so no step stays queued on the main
        // handler.
        super.destroy();
        stopSplashCountdown();

    }
}
