/*
 * Loads one express interstitial ad from the openadsdk SDK and shows it over the host activity.
 * handle() gets the view and activity, then runs SDK setup and the load request on the UI thread.
 * A non-empty result is reported as received; the first ad is kept, its listeners are bound, and
 * it is rendered. A successful render stops the view's countdown and shows the ad. Dismissal
 * notifies the aggregate listener and marks the view closed. The express size is half the ration's
 * size, or 300 by 200 when there is no ration.
 */
package com.seldeno.sdk.channel.ykcsj;

import android.app.Activity;
import android.view.View;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.interstitial.YKInterstitialView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.yklogic.InterstitialManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲插屏广告
 */
public class CSJInterstitialAdapter extends YKAdAdapter<YKInterstitialView> {

    private static final String TAG = "穿山甲插屏";
    private TTAdNative mTTAdNative;
    private Activity activity;
    private boolean mHasShowDownloadActive = false;
    private IYKAdListener iAdListener;

    @Override
    protected int networkType() {
        // CSJModuleManager registers this adapter under the same key, 146.
        return 146;
    }


    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("显示" + TAG);

        final YKInterstitialView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        activity = adsLayout.activityReference.get();
        // If either reference is gone, handling stops before pushOnReq().
        if (activity == null) return;
        pushOnReq();

        // runOnUiThread runs the block at once when already on the UI thread, and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast requires adsConfigManager to be an InterstitialManager.
                TTAdManagerHolder.init(activity, ration.mapper_dsp_media_id,((InterstitialManager)adsLayout.adsConfigManager).ixdevoAdVersion.isDownloadConfirm());
                mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

                // Asks for one ad, with a portrait image size of 1080 by 1920 and an express size
                // taken from getWidth() and getHeight().
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ration.mapper_dsp_slot_id)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(getWidth(), getHeight())
                        .build();

                mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        YkLogUtil.e(TAG + "Failed  ad code = " + code + " message =" + message);
                        ADError(new YKAdMessage(code, message));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        YkLogUtil.d(TAG + " 加载成功");
                        if (ads == null || ads.size() == 0) {
                            ADError(new YKAdMessage(-1, "穿山甲广告数据为空"));
                            return;
                        }
                        // Unlike the banner, receipt is reported on load rather than when the SDK
                        // shows the ad.
                        ADReceive();
                        mTTAd = ads.get(0);
                        bindAdListener(mTTAd);
                        mTTAd.render();
                    }
                });
            }
        });

    }

    /**
     * Half the ration width, using integer division: 720 gives 360, and 721 also gives 360. It is
     * 300 when there is no ration.
     */
    private int getWidth() {
        if (ration != null)
            return ration.getWidth() / 2;
        return 300;
    }

    /**
     * Half the ration height: 1280 gives 640. It is 200 when there is no ration.
     */
    private int getHeight() {
        if (ration != null)
            return ration.getHeight() / 2;
        return 200;
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // The view is read once, at bind time. The callbacks' null checks guard against a view
        // that was already gone then.
        final YKInterstitialView adsLayout = adsLayoutReference.get();
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                YkLogUtil.d(TAG + " 广告被点击");
                ADClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                YkLogUtil.d(TAG + " 广告被显示");
                // The SDK's show event is reported as ADPresenter.
                ADPresenter();
            }

            @Override
            public void onAdDismiss() {
                YkLogUtil.d(TAG + " 广告被关闭");
                if (checkAggAdListener()) {
                    iAdListener.onADDismissed();
                }
                // Marks the view closed after the listener has been told of the dismissal.
                if (adsLayout != null) adsLayout.setClosed(true);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                YkLogUtil.e(TAG + " 渲染失败 : code" + code + "\t" + "msg: " + msg);
                ADError(new YKAdMessage(code, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                YkLogUtil.d(TAG + " 渲染成功，准备显示 :");
                if (adsLayout != null) adsLayout.stopCountDown();
                // Shows through the mTTAd field, which handle() sets to this ad before binding,
                // using the activity saved in handle().
                mTTAd.showInteractionExpressAd(activity);
            }
        });

        //下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Ads that are not download-type get no download listener.
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                YkLogUtil.d(TAG + "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only the first progress callback; the flag is not cleared in this class.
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


    /**
     * Caches the listener from adsConfigManager, which must implement IYKAdListenerManager. It
     * returns false if the view is gone or no listener is found.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            final YKInterstitialView adsLayout = adsLayoutReference.get();
            if (adsLayout == null) return false;
            iAdListener = ((IYKAdListenerManager) adsLayout.adsConfigManager).getAdListener();
            return iAdListener != null;
        }
        return true;
    }


    private TTNativeExpressAd mTTAd;


    @Override
    public void load(YKChannelRegistryManager registryManager) {
        try {
            // If the SDK class is missing, registration is skipped and an error is logged.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            super.load(registryManager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e(TAG + "未导入包 failed e = " + e.toString());
        }
    }

    @Override
    public void clean() {
        super.clean();
        // Destroys the loaded ad after the base clean-up, if one was loaded.
        if (mTTAd != null) mTTAd.destroy();
    }


}
