/*
 * Abstract RelativeLayout base that runs one ad slot: a config manager supplies ad sources,
 * rotateAd takes the next one, and handleAd decides whether to show it, retry later, move to
 * another source or report no ad. startRotateAd starts a countdown on the main thread that reports
 * a timeout through noAd if it expires, and every noAd call cancels that countdown. handleAd also
 * applies a daily impression cap for each source, kept in the "share_ad" SharedPreferences as a
 * count keyed by source plus ad type and a start time under the same key plus "start". Config
 * reloads and delayed retries run on YKThreadExecutor. Lifecycle calls are passed on to the
 * current adapter.
 */
package com.seldeno.sdk.core.ykview;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKAdsConfigManager;
import com.seldeno.sdk.core.model.YKAdSourceData;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.tasks.LayoutRefreshTask;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykutil.SharedPrefHelper;
import com.seldeno.sdk.core.ykview.wrapper.IYKAdsLayout;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

public abstract class YKAdsLayout<T extends YKAdsConfigManager> extends RelativeLayout implements IYKAdsLayout<T> {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long DELTA = 24 * 60 * 60 * 1000;//拉取日期超过一天，清空拉取次数

    /**
     * Activity 引用
     */
    public SoftReference<Activity> activityReference;

    /**
     * Used as the default countdown; startRotateAd replaces it with the manager's value when that
     * value is positive.
     */
    private long countDownTimer = 10 * 1000L;//10s倒计时，超时后通知请求超时
    public String key, adid;

    public T adsConfigManager;//配置管理器独立存在只负责获取广告配置信息
    public YKAdSourceData nextRation;//下一轮展示的广告

    public Handler handler;
    private boolean isClosed = false;
    private boolean isStopped = false;
    public boolean isTerminated;//是否已经关闭
    /**
     * Volatile because handleAd may write it on an executor thread while onPause, onResume and
     * onDestroy read it on the caller's thread.
     */
    private volatile YKAdAdapter adAdapter;

    /**
     * @param activity 当前Activity
     * @param key      渠道ID
     * @param adid     广告位ID
     */
    public YKAdsLayout(Activity activity, String key, String adid) {
        super(activity);
        initParams(activity, key, adid);
    }

    /**
     * 关闭广告
     */
    private void closedAd() {
        removeAllViews();
        isTerminated = true;
    }

    /**
     * 处理下一轮广告逻辑
     */
    private synchronized void handleAd() {
        if (isStopped) {
            YkLogUtil.d("stop required ad");
            return;
        }
        if (nextRation == null) {
            YkLogUtil.d("nextRation is null!");
            // With no source to show, a forced config reload is queued instead of reporting no ad.
            reloadConfig(true);
            return;
        }
        if (isScreenLocked()) {
            YkLogUtil.d("screen is locked");
            // Each retry re-enters handleAd, so the lock is checked again every 5 seconds until it
            // is released or the layout is stopped.
            handleAdWithDelay(5);//锁屏等待重试，5秒后重试

        } else {//检测网络
            if (!YKAggUtil.isConnectInternet(getContext())) {
                YkLogUtil.d("screen is locked");
                handleAdWithDelay(5);
                return;
            } else {
                //判断下一轮广告不能为空
                if (getContext() != null && nextRation != null) {
                    long nowTime = System.currentTimeMillis();
                    // If no start time is stored, it defaults to now, so the difference is 0 and
                    // nothing is reset.
                    long startTime = (long) SharedPrefHelper.getSpValue(getContext(), nextRation.source + nextRation.getAdtype() + "start", nowTime);
                    //拉取日期超过一天，清空拉取次数
                    if ((nowTime - startTime) > DELTA) {
                        SharedPreferences.Editor editor = getContext().getSharedPreferences("share_ad", Context.MODE_PRIVATE).edit();
                        editor.remove(nextRation.source + nextRation.getAdtype());
                        editor.commit();
                    }
                    int count = (int) SharedPrefHelper.getSpValue(getContext(), nextRation.source + nextRation.getAdtype(), 0);
                    // A count of 0 opens a new window at the current time. This covers both a
                    // source seen for the first time and one that was just reset.
                    if (count == 0) {
                        String startKey = nextRation.source + nextRation.getAdtype() + "start";
                        Object startValue = nowTime;
                        // startValue is a boxed long, so simpleName is "Long" and only the putLong
                        // branch runs.
                        String simpleName = startValue.getClass().getSimpleName();
                        SharedPreferences.Editor editor = getContext().getSharedPreferences("share_ad", Context.MODE_PRIVATE).edit();
                        if ("String".equals(simpleName)) {
                            editor.putString(startKey, (String) startValue);
                        } else if ("Integer".equals(simpleName)) {
                            editor.putInt(startKey, (Integer) startValue);
                        } else if ("Boolean".equals(simpleName)) {
                            editor.putBoolean(startKey, (Boolean) startValue);
                        } else if ("Float".equals(simpleName)) {
                            editor.putFloat(startKey, (Float) startValue);
                        } else if ("Long".equals(simpleName)) {
                            editor.putLong(startKey, (Long) startValue);
                        }
                        editor.commit();
                    }
                    // A demand of 0 means no cap. Example: demand 3 and count 3 means this source
                    // is skipped, and the code rotates if the manager has more sources or reports
                    // no ad if it does not.
                    if (count < nextRation.imp_user_daily_demand || nextRation.imp_user_daily_demand == 0) {
                        // If handleOne returns null the ad type is not handled here, so control
                        // falls through to rotateAd to try the next source.
                        adAdapter = YKAdAdapter.handleOne(this, nextRation);
                        if (adAdapter != null) {
                            adAdapter.handle();
                            return;
                        }
                        YkLogUtil.e("不支持的广告类型 : " + nextRation.getServerAdType());
                    } else if (!adsConfigManager.hasNext()) {
                        noAd(getType(), new YKAdMessage(YKAdConstants.ERROR, "没有广告"));
                        return;
                    }
                    rotateAd();
                    return;
                }
                // Reached when getContext() or nextRation is null at this point.
                noAd(getType(), new YKAdMessage(YKAdConstants.ERROR, "没有广告"));
            }
        }
    }

    /**
     * delay is in seconds. The scheduled task runs all of handleAd's checks again, including the
     * stop flag.
     */
    private void handleAdWithDelay(int delay) {
        YKThreadExecutor.getInstance()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        handleAd();
                    }
                }, delay, TimeUnit.SECONDS);
    }

    /**
     * 初始化相关参数
     *
     * @param activity Activity
     * @param key      渠道
     * @param adid     广告位ID
     */
    private void initParams(Activity activity, String key, String adid) {
        // A SoftReference lets the Activity be reclaimed under memory pressure, so any reader of
        // activityReference must allow get() to return null.
        this.activityReference = new SoftReference<>(activity);
        this.key = key;
        this.adid = adid;
        isTerminated = false;
        // Bound to the main looper so the countdown's finishAd runs on the UI thread whichever
        // thread starts it.
        handler = new Handler(Looper.getMainLooper());
        setHorizontalScrollBarEnabled(false);//水平不显示小方块
        setVerticalScrollBarEnabled(false);//垂直不显示小方块
    }

    /**
     * 是否锁屏
     */
    private boolean isScreenLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            // isKeyguardLocked exists from API 16; older devices use
            // inKeyguardRestrictedInputMode. A missing KeyguardManager counts as unlocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return keyguardManager.isKeyguardLocked();
            } else {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    @Override
    public void addView(View child) {
        // 此方法可以防止重复addView
        removeAllViews();//清空所有view
        // This calls the two-argument overload, which clears again, so the layout never holds more
        // than one child.
        addView(child, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        removeAllViews();//清空所有view
        super.addView(child, params);
    }

    /**
     * 清空handler
     */
    public void clearHandler() {
        // Passing null removes every pending callback and message on this handler, including the
        // countdown.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * 销毁当前广告页面，暂时没有应用到
     */
    public void destroy() {
    }

    /**
     * 当广告请求超时之后的处理，发送消息通知广告请求超时
     */
    public void finishAd() {
        stopCountDown();
        noAd(getType(), new YKAdMessage(YKAdConstants.AD_ERROR_TIMEOUT, "广告请求超时"));
    }

    public long getCountDownTimer() {
        return countDownTimer;
    }

    @Override
    public T getManager() {
        return adsConfigManager;
    }

    public abstract int getType();//获取广告类型

    /**
     * 初始化manager
     *
     * @param manager 配置管理类
     */
    public void initManager(T manager) {
        this.adsConfigManager = manager;
        // Setting a manager immediately queues a forced config reload.
        reloadConfig(true);
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void noAd(int adType, YKAdMessage message) {
        // A no-ad report ends the round, so its countdown cannot report a timeout afterwards.
        stopCountDown();
        if (message != null) {
            YkLogUtil.d("noAd : >>>>" + message.getMsg());
        }
        // Only these four ad types reach the listener; any other type is only logged.
        if (adType == YKAdConstants.BANNER_TYPE ||
                adType == YKAdConstants.SPLASH_TYPE ||
                adType == YKAdConstants.INTERSTITIAL_TYPE ||
                adType == YKAdConstants.NATIVE_TYPE) {

            // The listener can only be reached when the manager implements IYKAdListenerManager;
            // otherwise nothing is notified.
            if (adsConfigManager instanceof IYKAdListenerManager) {
                if (((IYKAdListenerManager) adsConfigManager).getAdListener() != null) {
                    ((IYKAdListenerManager) adsConfigManager).getAdListener().onNoAD(message);
                }
            }
        }
    }

    public void noAdWithNoRation(int adType) {
        noAd(adType, new YKAdMessage(YKAdConstants.ERROR, "次数已用完"));
    }

    /**
     * 监听在onDestroy方法
     */
    public void onDestroy() {
        if (adAdapter != null) {
            adAdapter.onDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    /**
     * 监听在onPause方法
     */
    public void onPause() {
        if (adAdapter != null) {
            adAdapter.onPause();
        }
    }

    /**
     * 监听在onResume方法
     */
    public void onResume() {
        if (adAdapter != null) {
            adAdapter.onResume();
        }
    }

    /**
     * 重新拉取广告配置
     *
     * @param force 是否强制刷新
     */
    public void reloadConfig(boolean force) {
        YkLogUtil.d("重新获取广告位配置");
        YKThreadExecutor.getInstance()
                .schedule(new LayoutRefreshTask(YKAdsLayout.this, force), 0, TimeUnit.SECONDS);
    }

    /**
     * 开始轮播广告，第一次启动的时候调用
     */
    public void rotateAd() {
        // After closedAd has set isTerminated, rotation stops here for good.
        if (isTerminated) {
            YkLogUtil.e("广告已关闭 ");
            return;
        }
        nextRation = adsConfigManager.getRollover();
        if (nextRation == null) {
            noAd(getType(), new YKAdMessage(YKAdConstants.ERROR, "没有广告"));
        } else {//展示下一轮广告
            handleAd();
        }
    }

    /**
     * 展示下一个广告
     *
     * @param delay 延时时间
     */
    public void rotateDelay(int delay) {
        // When the manager has no more sources, "次数已用完" is reported only if a source was already
        // tried, and then a non-forced reload is queued.
        if (adsConfigManager.hasNext()) {
            rotateAd();
        } else {
            if (nextRation != null) {
                noAdWithNoRation(getType());
            }
            reloadConfig(false);
        }
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
        // Every call clears isStopped. Closing also empties the layout and sets isTerminated,
        // which blocks rotateAd.
        isStopped = false;
        if (closed) {//广告关闭
            closedAd();
        }
    }

    public void setCountDownTimer(long countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    /**
     * 开始倒计时，超时后广告未请求出来，显示为请求超时
     */
    public void startCountDown() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing first leaves only one timeout pending, so a second call restarts the clock
        // rather than adding a second timer.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAd();
            }
        }, getCountDownTimer());
    }

    /**
     * 外部调用方法，开始轮播广告
     */
    public void startRotateAd() {
        // The countdown starts before fetchConfig so the fetch is timed. Example: if the manager
        // then reports 5000, the countdown restarts with 5 s from that point.
        startCountDown();
        if (adsConfigManager != null) {
            adsConfigManager.fetchConfig();
        } else {
            // Because noAd stops the countdown, the timer started above cannot also report a
            // timeout.
            noAd(getType(), new YKAdMessage(-1, "广告数据错误，请重试"));
            return;
        }
        if (adsConfigManager != null && adsConfigManager.getCountDownTimer() > 0) {
            setCountDownTimer(adsConfigManager.getCountDownTimer());
            startCountDown();//获取到数据后，先启动计时
        }
        rotateAd();
    }

    public void stopCountDown() {
        clearHandler();
    }
}
