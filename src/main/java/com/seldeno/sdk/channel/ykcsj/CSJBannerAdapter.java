/*
 * Loads one express banner ad from the openadsdk SDK into a YKBannerView and reports each stage to
 * the base adapter. handle() gets the view and its activity from their references, then posts SDK
 * setup and the load request to the view's queue. When the result is not empty, the first ad is
 * kept, its listeners are bound, and it is rendered. A successful render replaces the view's
 * children with the ad view. A dislike choice clears the view and notifies the aggregate listener.
 * load() registers the adapter only when the SDK class is present, and clean() destroys the kept
 * ad.
 */
package com.seldeno.sdk.channel.ykcsj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.yklogic.BannerManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲Banner广告
 */
public class CSJBannerAdapter extends YKAdAdapter<YKBannerView> {

    private static final String TAG = "穿山甲Banner";
    private TTAdNative mTTAdNative;
    private Activity activity;
    /**
     * Filled in lazily by checkAggAdListener() and cached after that.
     */
    private IYKAdListener iAdListener = null;

    @Override
    protected int networkType() {
        // CSJModuleManager registers this adapter under the same key, 141.
        return 141;
    }

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.e(String.format("开始加载.%s", TAG));
        final YKBannerView adsLayout = adsLayoutReference.get();
        // If either reference is gone, handling stops before pushOnReq(), so no request is
        // recorded.
        if (adsLayout == null) return;
        activity = adsLayout.activityReference.get();
        if (activity == null) return;
        pushOnReq();
        // View.post runs the block on the UI thread, so SDK setup and the load happen there rather
        // than in the caller.
        adsLayout.post(new Runnable() {
            @Override
            public void run() {
                // The cast requires adsConfigManager to be a BannerManager, or this throws
                // ClassCastException. The download-confirm flag comes from that manager.
                TTAdManagerHolder.init(activity, ration.mapper_dsp_media_id,((BannerManager)adsLayout.adsConfigManager).ixdevoAdVersion.isDownloadConfirm());

                // A new TTAdNative is created and stored on every handle() call.
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

                // The express size comes from the banner view, while the accepted image size is
                // fixed at 1920 by 1080.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(ration.mapper_dsp_slot_id)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(adsLayout.expressViewWidth, adsLayout.expressViewHeight)
                        .setImageAcceptedSize(1920, 1080)
                        .build();

                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        YkLogUtil.e("穿山甲广告获取失败  code= " + code + " message= " + message);
                        // The SDK's code and message are passed on unchanged.
                        ADError(new YKAdMessage(code, message));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty or null result is reported as an error.
                        if (ads == null || ads.size() == 0) {
                            ADError(new YKAdMessage(-1, "穿山甲广告数据为空"));
                            return;
                        }

                        // The response is recorded only after a non-empty list, so an empty result
                        // counts as an error and not as a response.
                        pushOnResp();

                        // Only the first ad is used. It is stored in mTTAd so clean() can destroy
                        // it.
                        mTTAd = ads.get(0);
                        // Listeners are bound before render() because the render result arrives
                        // through the interaction listener.
                        bindAdListener(mTTAd);
                        mTTAd.render();
                    }
                });
            }
        });

    }

    private TTNativeExpressAd mTTAd;

    private void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ADClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                YkLogUtil.d("穿山甲 banner onAdShow ");
                // Here the SDK's show event is reported as ADReceive, and ADPresenter follows a
                // successful render.
                ADReceive();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                YkLogUtil.d("穿山甲banner 渲染失败 code=  " + code + " msg= " + msg);
                ADError(new YKAdMessage(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                YkLogUtil.d("穿山甲 banner 渲染成功 ");
                final YKBannerView adsLayout = adsLayoutReference.get();
                if (adsLayout == null) return;
                // Stops the view's countdown and removes earlier children, so only the rendered ad
                // is shown. The ad fills the width, wraps its height and is centred vertically.
                adsLayout.stopCountDown();
                adsLayout.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                adsLayout.addView(view, layoutParams);
                // Reported only after the ad view is attached.
                ADPresenter();
            }
        });
        // Every ad gets a dislike callback, but only download-type ads get the download listener
        // below.
        bindDislike(ad);

        //下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                YkLogUtil.d(TAG + "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only the first progress callback. The flag is never cleared in this class,
                // so later downloads through this adapter instance do not log it.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    YkLogUtil.d(TAG + "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                YkLogUtil.d(TAG + "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                YkLogUtil.d(TAG + "下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                YkLogUtil.d(TAG + "点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                YkLogUtil.d(TAG + "安装完成，点击图片打开");
            }
        });
    }

    private boolean mHasShowDownloadActive = false;

    private void bindDislike(TTNativeExpressAd ad) {
        // Uses the activity saved in handle(), so this must run after handle() has set it.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                YkLogUtil.d(TAG + "点击 " + value);
                final YKBannerView adsLayout = adsLayoutReference.get();
                if (adsLayout == null) return;
                // Choosing a dislike reason empties the banner, then reports a close only if an
                // aggregate listener can be found.
                adsLayout.removeAllViews();
                if (checkAggAdListener()) {
                    iAdListener.onADClose();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Fetches the listener from adsConfigManager, which must implement IYKAdListenerManager, and
     * caches it. It returns false when the view is gone or no listener is found. Once a listener
     * is cached, later calls return true without touching the view.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            final YKBannerView adsLayout = adsLayoutReference.get();
            if (adsLayout == null) return false;
            iAdListener = ((IYKAdListenerManager) adsLayout.adsConfigManager).getAdListener();
            return iAdListener != null;
        }
        return true;
    }


    @Override
    public void load(YKChannelRegistryManager registryManager) {
        try {
            // Probes for the SDK class. If it is missing, registration is skipped and only an
            // error is logged.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            super.load(registryManager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e(TAG + "未导入包 e = " + e.toString());
        }
    }

    @Override
    public void clean() {
        super.clean();
        // mTTAd is null when no ad has loaded, so nothing is destroyed then.
        if (mTTAd != null) mTTAd.destroy();
    }

}
