/*
 * Bridges one ad source to its YKAdsLayout. handleOne looks up the subclass registered for the
 * source's ad type, creates it reflectively and passes it the layout and source data through
 * setParameter. Subclasses then report events through the final AD* methods, which queue the
 * source's report URLs on YKThreadExecutor and post listener callbacks through the layout. The
 * layout is held softly and the listener is fetched lazily from the layout's config manager, so
 * setParameter must run before any AD* call or checkAdListener.
 */
package com.seldeno.sdk.core;

import android.content.Context;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.managers.YKReqManager;
import com.seldeno.sdk.core.model.YKAdSourceData;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 底层adapter
 */
@Keep
public abstract class YKAdAdapter<T extends YKAdsLayout> {


    /**
     * 当前平台的默认tag
     */
    public String TAG = getClass().getSimpleName();

    /**
     * 应该和view 可以互相操作
     */
    public SoftReference<T> adsLayoutReference;

    /**
     * 广告来源和控制参数
     */
    public YKAdSourceData ration;

    private boolean isTimeout = false;


    /**
     * 注册当前模块中的adapter
     *
     * @param registry 渠道注册管理器
     */
    public void load(YKChannelRegistryManager registry) {
        // The registry keeps networkType() against this concrete class, and getAdapter later
        // resolves classes through the same registry to instantiate them.
        registry.registerClass(networkType(), getClass());
    }

    /**
     * 设置当前渠道的唯一标志
     *
     * @return int
     */
    protected abstract int networkType();


    /**
     * Called right after reflective construction in getNetworkAdapter; because the layout sits in
     * a SoftReference, any later get() may return null once the layout has been collected.
     */
    public void setParameter(T adsLayout, YKAdSourceData ration) {
        this.adsLayoutReference = new SoftReference<>(adsLayout);
        this.ration = ration;
    }


    /**
     * Empty hook that subclasses may override; ADPresenter calls it when a source shows, and
     * pushOnReq calls its start counterpart.
     */
    public void stopAdSourceCountDownTime() {

    }


    public void startAdSourceCountDownTime() {

    }


    public synchronized boolean isHandleSingleAdSourceTimeout() {
        return false;
    }


    public void handle() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }


    public void clean() {

    }


    /**
     * 点击上报
     */
    public void pushOnclick() {
        YkLogUtil.d(TAG + " pushOnclick ");
        // A null report_url, or a failure in a URL getter, lands in the catch and is only logged,
        // so reporting does not interrupt the event method that called it.
        try {
            if (ration != null)
                pushUrl(ration.report_url.getClick_urls());

        } catch (Exception e) {
            YkLogUtil.e(e.getMessage());
        }
    }

    /**
     * 展示上报
     */
    public void pushOnShow() {
        YkLogUtil.d(TAG + " pushOnShow ");
        try {
            if (ration != null)
                pushUrl(ration.report_url.getImp_urls());
        } catch (Exception e) {
            YkLogUtil.e(e.getMessage());
        }
    }

    /**
     * 广告返回上报
     */
    public void pushOnResp() {
        YkLogUtil.d(TAG + " pushOnResp ");
        try {
            if (ration != null)
                pushUrl(ration.report_url.getResp_urls());
        } catch (Exception e) {
            YkLogUtil.e(e.getMessage());
        }
    }

    /**
     * 广告请求上报
     */
    public void pushOnReq() {
        YkLogUtil.d(TAG + " pushOnReq ");
        // The per-source timer is started before the request reports are queued, and it starts
        // even when ration is null.
        startAdSourceCountDownTime();
        try {
            if (ration != null)
                pushUrl(ration.report_url.getReq_urls());
        } catch (Exception e) {
            YkLogUtil.e(e.getMessage());
        }
    }


    /**
     * 进行请求
     *
     * @param urlList
     */
    private void pushUrl(List<String> urlList) {
        // A null or empty list sends nothing; otherwise each URL becomes its own queued task that
        // calls YKReqManager.get.
        if (urlList != null && !urlList.isEmpty()) {
            for (String url : urlList) {
                YKThreadExecutor.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        YKReqManager.getInstance().get(url);
                    }
                });

            }
        }
    }


    /**
     * Cached on the first successful checkAdListener and reused from then on, even if the layout's
     * config manager later holds another listener.
     */
    private IYKAdListener listener;//广告回调


    /**
     * 点击广告
     */
    public final void ADClick() {
        YkLogUtil.d(TAG + "onADClicked");
        pushOnclick();
        if (checkAdListener()) {
            adsLayoutReference.get().post(new Runnable() {
                @Override
                public void run() {
                    listener.onADClicked();
                }
            });
        }
    }


    /**
     * 无法展示
     */
    public final void ADError(final YKAdMessage message) {
        if (message != null)
            YkLogUtil.e(TAG + "onNoAD  code " + message.getCode() + "\t" + "msg" + message);
        // Errors from a source that still has a successor are absorbed: the layout rotates to the
        // next source with no delay and the listener hears nothing. Only when the manager has no
        // next source is the countdown stopped and onNoAD posted.
        if (checkAdListener()) {
            YKAdsLayout ykAdsLayout = adsLayoutReference.get();
            if (ykAdsLayout.getManager().hasNext()) {
                ykAdsLayout.rotateDelay(0);
            } else {
                ykAdsLayout.stopCountDown();
                ykAdsLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAD(message);
                    }
                });
            }
        }
    }

    /**
     * Returns true only while the layout is reachable and a listener exists. On first use it casts
     * the layout's adsConfigManager to IYKAdListenerManager and caches the listener, so that
     * manager must implement the interface.
     */
    public boolean checkAdListener() {

        YKAdsLayout yKAdsLayout = adsLayoutReference.get();

        if (yKAdsLayout == null) {
            return false;
        } else if (listener == null) {
            listener = ((IYKAdListenerManager) yKAdsLayout.adsConfigManager).getAdListener();
            return listener != null;
        }
        return true;

    }


    /**
     * 广告展示
     */
    public final void ADPresenter() {

        YkLogUtil.d(TAG + "onAdPresent");
        pushOnShow();
        stopAdSourceCountDownTime();
        if (checkAdListener()) {

            adsLayoutReference.get().stopCountDown();
            adsLayoutReference.get().post(new Runnable() {
                @Override
                public void run() {
                    listener.onADPresent();
                }
            });
        }
    }


    /**
     * 已加载广告
     */
    public final void ADReceive() {

        YkLogUtil.d(TAG + "onADReceive");
        pushOnResp();
        if (checkAdListener()) {
            adsLayoutReference.get().post(new Runnable() {
                @Override
                public void run() {
                    // The layout is read again when the runnable runs, so the listener gets
                    // whatever the soft reference holds at that moment.
                    listener.onADReceive(adsLayoutReference.get());
                }
            });
        }
    }


    /**
     * 是否可以玩下一个
     *
     * @return boolean
     */
    public boolean hasNext() {

        YKAdsLayout yKAdsLayout = adsLayoutReference.get();
        if (yKAdsLayout != null) {
            return yKAdsLayout.getManager().hasNext();
        } else {
            return false;
        }
    }

    /**
     * 判断当前广告源是否要超时
     *
     * @return boolean
     */
    public boolean isTimeout() {
        return isTimeout;
    }


    /**
     * Instantiates clazz reflectively, so every adapter needs a public no-argument constructor; if
     * construction fails, the error is logged and null is returned.
     */
    private static YKAdAdapter getNetworkAdapter(Class<? extends YKAdAdapter> clazz, YKAdsLayout adview, YKAdSourceData ration) {

        YKAdAdapter adapter = null;
        try {
            adapter = clazz.newInstance();
            adapter.setParameter(adview, ration);
        } catch (Exception e) {

            e.printStackTrace();
            YkLogUtil.e(e.toString());
        }
        return adapter;
    }


    /**
     * Returns null when no class is registered for the source's ad type or when construction
     * fails, so callers must check the result.
     */
    public static YKAdAdapter handleOne(YKAdsLayout adview, YKAdSourceData ration) {
        return getAdapter(adview, ration);
    }

    private static YKAdAdapter getAdapter(YKAdsLayout adsLayout, YKAdSourceData ration) {
        Context context = (Context) adsLayout.activityReference.get();
        Class<? extends YKAdAdapter> clazz =
                YKChannelRegistryManager.getInstance(context).adapterClassForAdType(ration.getAdtype());
        if (clazz != null) {
            return getNetworkAdapter(clazz, adsLayout, ration);
        }
        return null;
    }


}
