/*
 * Adapts the KsAdSDK native-ad API to the YKAdAdapter banner flow. handle() checks that the banner
 * view and its activity are still present, then requestAd() initializes the SDK, asks for one
 * native ad for the ration's slot and, on success, binds clicks to the whole banner and draws the
 * ad's first image with Glide on the UI thread. Results reach the base class through four logging
 * wrappers that call ADReceive, ADPresenter, ADClick or ADError.
 */
package com.ixdevo.agg_ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YKUiUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KSBannerAdapter extends YKAdAdapter<YKBannerView> {

    private static final String TAG = "快手banner广告";

    private IYKAdListener bannerListener = null;

    @Override
    public void load(YKChannelRegistryManager channelRegistryManager) {
        // Probes for the SDK class before delegating; on failure only an error is logged and
        // super.load is never called, so nothing further happens for this adapter.
        try {
            // fails when the Kuaishou SDK is not bundled
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            super.load(channelRegistryManager);
        } catch (Exception e) {
            YkLogUtil.e(TAG + "未加入快手" + " failed e = " + e.toString());
        }

    }

    @Override
    protected int networkType() {
        return 181;
    }

    @Override
    public void handle() {
        super.handle();
        final YKBannerView ykBannerView = adsLayoutReference.get();
        // A released banner view or activity ends the request silently, with no ADError.
        if (ykBannerView == null) {
            return;
        }
        ykBannerView.setVisibility(View.VISIBLE);
        Activity activity = ykBannerView.activityReference.get();
        if (activity == null) {
            return;
        }

        requestAd(ykBannerView);
    }

    public void requestAd(final YKBannerView adsLayout) {
        pushOnReq();
        // Init is a no-op after its first call, so the media id and debug flag from the first
        // request to reach here are the ones the SDK keeps.
        KSAdManagerHolder.init(adsLayoutReference.get().getContext(), ration.mapper_dsp_media_id,
                YKAggUtil.getAppName(adsLayoutReference.get().getContext()), YkLogUtil.isDebug);
        // The slot id must be a decimal long, or Long.parseLong throws NumberFormatException out
        // of this method; adNum(1) asks for a single ad, which ads.get(0) below takes.
        KsScene scene = new KsScene.Builder(Long.parseLong(ration.mapper_dsp_slot_id))
                .adNum(1)
                .build();

        KsLoadManager loadManager;
        // A null load manager is reported as error -1 and no load starts.
        if (KsAdSDK.getLoadManager() != null) {
            loadManager = KsAdSDK.getLoadManager();
        } else {
            onNoAD(new YKAdMessage(-1, "快手广告配置失败"));
            return;
        }

        loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            @Override
            public void onError(int error, String msg) {
                onNoAD(new YKAdMessage(error, msg));
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onNoAD(new YKAdMessage(-1, "快手banner广告广告数据为空"));
                    return;
                }
                // Receipt is reported before the view check and before rendering, so ADReceive
                // comes ahead of ADPresenter and of any later render error.
                adsLayout.stopCountDown();
                onAdReceive();
                if (adsLayout == null || adsLayout.getContext() == null) {
                    return;
                }

                final KsNativeAd ksFeedAd = ads.get(0);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adsLayout);
                // The banner view is both the container and the only click view, so a tap anywhere
                // on it reaches onAdClicked.
                ksFeedAd.registerViewForInteraction(adsLayout, clickViews, new KsNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        YkLogUtil.d(TAG + "\t" + ad.getAppName() + "被点击");
                        onAdClick();
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        YkLogUtil.d(TAG + "\t" + ad.getAppName() + "被展示");
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });

                // View creation and attachment are posted to the activity's UI thread; a released
                // activity is reported as error -1 instead.
                Activity activity = adsLayout.activityReference.get();
                if (activity == null) {
                    onNoAD(new YKAdMessage(-1, "生成广告失败"));
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View adView = getImageView(adsLayout.getContext(), ksFeedAd);
                        addView(adsLayout, adView);
                    }
                });
            }
        });
    }

    /**
     * Builds a FIT_XY image view for the ad's first image and starts a Glide load of its URL into
     * it; any exception, such as a null or empty image list, is logged, passed to onNoAD and
     * yields null.
     */
    private ImageView getImageView(Context context, KsNativeAd ad) {
        try {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            KsImage image = ad.getImageList().get(0);
            YkLogUtil.d(TAG + "\t" + image.getImageUrl() + "\t" + image.getWidth() + "\t" + image.getHeight());
            Glide.with(imageView).load(image.getImageUrl()).into(imageView);
            return imageView;
        } catch (Exception e) {
            YkLogUtil.e(TAG + "\t" + e.getLocalizedMessage());
            onNoAD(new YKAdMessage(-1, "渲染失败"));
            return null;
        }
    }

    /**
     * Replaces any earlier child with the ad view before reporting ADPresenter; a null view is
     * reported as error -1.
     */
    private void addView(YKBannerView ykBannerView, View adView) {
        if (adView != null) {
            ykBannerView.removeAllViews();
            ykBannerView.addView(adView, getKSBannerLayoutParams(ykBannerView.getContext()));
            onAdShowed();
        } else {
            onNoAD(new YKAdMessage(-1, "生成广告失败"));
        }
    }

    /**
     * Size is chosen in order: the banner's expressViewWidth and expressViewHeight in dp when that
     * width is above 0, else the ration's width and height in dp when its width is above 0, else
     * the full screen width at a 6.4 to 1 ratio.
     */
    private FrameLayout.LayoutParams getKSBannerLayoutParams(Context context) {
        YKBannerView ykBannerView = adsLayoutReference.get();
        if (ykBannerView != null) {
            float expressWidth = ykBannerView.expressViewWidth;
            if (expressWidth > 0.0f) {
                int width = YKUiUtil.dp2px(expressWidth);
                int height = YKUiUtil.dp2px(ykBannerView.expressViewHeight);
                return new FrameLayout.LayoutParams(width, height);
            }
        }
        if (ration != null && ration.getWidth() > 0) {
            int width = YKUiUtil.dp2px(ration.getWidth());
            int height = YKUiUtil.dp2px(ration.getHeight());
            return new FrameLayout.LayoutParams(width, height);
        } else {
            // This branch needs context to be an Activity, since it is cast to read the display
            // size.
            Point point = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
            int bannerWidth = point.x;
            // For example, a screen 1080 px wide gives 1080 / 6.4 = 168.75, rounded to a height of
            // 169 px.
            int bannerHeight = Math.round(bannerWidth / 6.4f);
            return new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        }
    }

    /**
     * Falls back from the express width, truncated to int so 320.9 becomes 320, to the ration
     * width and then to the measured width; each source is used only when the one before is 0 or
     * less.
     */
    private int getWidth(YKBannerView ykBannerView) {
        int width = (int) ykBannerView.expressViewWidth;
        if (width <= 0) {
            width = ration.getWidth();
        }
        if (width <= 0) {
            width = ykBannerView.getMeasuredWidth();
        }
        YkLogUtil.d(TAG + "width:" + width);
        return width;
    }

    /**
     * Same fallback order as getWidth, applied to heights.
     */
    private int getHeight(YKBannerView ykBannerView) {
        int height = (int) ykBannerView.expressViewHeight;
        if (height <= 0) {
            height = ration.getHeight();
        }
        if (height <= 0) {
            height = ykBannerView.getMeasuredHeight();
        }
        YkLogUtil.d(TAG + "height:" + height);
        return height;
    }


    /**
     * Each of the four wrappers below logs under TAG and forwards to the matching base-class
     * callback.
     */
    private void onAdReceive() {
        YkLogUtil.d(TAG + "onAdPresent");
        ADReceive();
    }

    private void onAdShowed() {
        YkLogUtil.d(TAG + "onAdShow");
        ADPresenter();
    }

    private void onAdClick() {
        YkLogUtil.d(TAG + "onAdClick");
        ADClick();
    }

    private void onNoAD(YKAdMessage adMessage) {
        YkLogUtil.d(TAG + "code = " + adMessage.getCode() + " msg =" + adMessage.getMsg());
        ADError(adMessage);
    }
}
