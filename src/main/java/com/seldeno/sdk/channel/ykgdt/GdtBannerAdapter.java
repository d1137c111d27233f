/*
 * Serves GDT banner ads inside an ad layout. handle starts the SDK and requests a banner, and the
 * SDK's callbacks come back to this adapter's methods. onADReceive then puts the received view
 * into the layout and reports success. The layout, its activity and the aggregate listener are all
 * reached through adsLayoutReference, so each step stops quietly once the layout is gone. clean
 * destroys the SDK view so the next handle starts fresh.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.pi.IYKAdListenerManager;
import com.seldeno.sdk.core.yklogic.BannerManager;
import com.seldeno.sdk.core.ykutil.YKUiUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerAdapter extends YKAdAdapter<YKBannerView> {

    /**
     * Created in handle and read by onADReceive; it is null before the first request and after
     * clean.
     */
    private UnifiedBannerView unifiedBannerView = null;
    private IYKAdListener iAdListener = null;
    /**
     * Attached to the banner only when the layout's config enables download confirmation.
     */
    private final GDTDownloadConfirmListener gdtDownloadConfirmListener = new GDTDownloadConfirmListener();


    @Override
    public void load(YKChannelRegistryManager registryManager) {
        try {
            // Checks that the SDK banner class is present; if it is missing, the error is logged
            // and super.load never runs for this adapter.
            Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
            super.load(registryManager);
        } catch (ClassNotFoundException e) {
            YkLogUtil.e("优量汇包未导入");
        }
    }

    @Override
    protected int networkType() {
        return 151;
    }

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.d("展示优量汇Banner广告");
        // Returns early, with no request and no error report, if the layout or its activity has
        // already been released.
        YKAdsLayout adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        Activity activity = (Activity) adsLayout.activityReference.get();
        if (activity == null) return;

        // Called only to cache the listener; its result is ignored here.
        checkAggAdListener();
        pushOnReq();
        // Forwards every SDK banner callback to the adapter method of the same name.
        final UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                GdtBannerAdapter.this.onADReceive();
            }

            @Override
            public void onNoAD(AdError adError) {
                GdtBannerAdapter.this.onNoAD(adError);
            }

            @Override
            public void onADClicked() {
                GdtBannerAdapter.this.onADClicked();
            }

            @Override
            public void onADExposure() {
                GdtBannerAdapter.this.onADExposure();
            }

            @Override
            public void onADClosed() {
                GdtBannerAdapter.this.onADClosed();
            }

            @Override
            public void onADLeftApplication() {
                GdtBannerAdapter.this.onADLeftApplication();
            }

            @Override
            public void onADOpenOverlay() {
                GdtBannerAdapter.this.onADOpenOverlay();
            }

            @Override
            public void onADCloseOverlay() {
                GdtBannerAdapter.this.onADCloseOverlay();
            }
        };

        YkLogUtil.d("优量汇  banner:" + ration.mapper_dsp_media_id + "\t" + ration.mapper_dsp_slot_id);
        // The media id serves as the SDK app id; only the first init call takes effect.
        GDTInitHelper.init(activity, ration.mapper_dsp_media_id);
        unifiedBannerView = new UnifiedBannerView(activity, ration.mapper_dsp_slot_id, bannerADListener);
        // A refresh interval of 0 turns off the SDK's automatic banner rotation.
        unifiedBannerView.setRefresh(0);
        unifiedBannerView.loadAD();

    }

    public void onADReceive() {
        YKAdsLayout layout = adsLayoutReference.get();
        if (layout != null) {
            // The layout's config manager must be a BannerManager. The confirmation listener is
            // attached before the view is added.
            if (((BannerManager) layout.adsConfigManager).ixdevoAdVersion.isDownloadConfirm()) {
                unifiedBannerView.setDownloadConfirmListener(gdtDownloadConfirmListener);
            }
        }
        YkLogUtil.d("onADReceive");
        // Reads the reference again, since the layout may have been released while the ad was
        // loading.
        YKBannerView view = adsLayoutReference.get();
        if (view == null) {
            return;
        }
        // Stops the view's countdown and removes any previous child, so only the new banner
        // remains.
        view.stopCountDown();
        view.removeAllViews();
        view.addView(unifiedBannerView, getUnifiedBannerLayoutParams(view.getContext()));

        ADReceive();
    }

    public void onNoAD(AdError adError) {
        YkLogUtil.d("Gdt Banner onNoAds"
                + "code = " + adError.getErrorCode()
                + " msg =" + adError.getErrorMsg());
        YKAdMessage adMessage = new YKAdMessage(adError.getErrorCode(), adError.getErrorMsg());
        ADError(adMessage);
    }

    public void onADClicked() {
        ADClick();
    }

    public void onADExposure() {
        ADPresenter();
    }

    /**
     * Marks the layout closed before telling the aggregate listener, and skips the listener if
     * none can be found.
     */
    public void onADClosed() {
        YkLogUtil.d("Gdt Banner onADClosed");
        YKAdsLayout layout = adsLayoutReference.get();
        if (layout != null) {
            layout.setClosed(true);
        }
        if (checkAggAdListener()) iAdListener.onADClose();
    }

    public void onADLeftApplication() {
        YkLogUtil.d("Gdt Banner onADLeftApplication");
    }

    public void onADOpenOverlay() {
        YkLogUtil.d("Gdt Banner onADOpenOverlay");
    }

    public void onADCloseOverlay() {
        YkLogUtil.d("Gdt Banner onADCloseOverlay");
    }

    @Override
    public void clean() {
        super.clean();
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
            unifiedBannerView = null;
        }
    }

    /**
     * Fetches the aggregate listener from the layout's config manager the first time it is needed;
     * that manager must implement IYKAdListenerManager. Returns false when the layout is gone or
     * has no listener. Once the listener is cached, it returns true without touching the layout
     * again.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            YKAdsLayout adsLayout = adsLayoutReference.get();
            if (adsLayout == null) return false;
            iAdListener = ((IYKAdListenerManager) adsLayout.adsConfigManager).getAdListener();
            if (iAdListener == null) return false;
            else return true;
        } else {
            return true;
        }
    }

    /**
     * Chooses the banner size in three steps. First, the view's express width in dp, with the
     * height at a 6.4:1 ratio. Otherwise, the ration's width and height in dp. Otherwise, the full
     * screen width at 6.4:1, which requires the context to be an Activity.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Context context) {
        YKBannerView bannerView = adsLayoutReference.get();
        if (bannerView != null) {
            float expressWidth = bannerView.expressViewWidth;
            if (expressWidth > 0) {
                // 如果返回宽度，使用返回的宽度，
                int width = YKUiUtil.dp2px(expressWidth);
                // For example, 320 dp at a density of 2 gives 640 px wide and 100 px high.
                int height = Math.round(width / 6.4F);
                return new FrameLayout.LayoutParams(width, height);
            }
        }
        // Used only when no positive express width is set; a ration width of zero falls through to
        // the screen size.
        if (ration != null) {
            int width = ration.getWidth();
            if (width > 0) {
                int suggestedWidth = YKUiUtil.dp2px(ration.getWidth());
                int suggestedHeight = YKUiUtil.dp2px(ration.getHeight());
                return new FrameLayout.LayoutParams(suggestedWidth, suggestedHeight);
            }
        }

        Point outSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(outSize);
        // A screen 1080 px wide gives 1080 / 6.4 = 168.75, which rounds to a height of 169 px.
        return new FrameLayout.LayoutParams(outSize.x, Math.round(outSize.x / 6.4F));
    }

}
