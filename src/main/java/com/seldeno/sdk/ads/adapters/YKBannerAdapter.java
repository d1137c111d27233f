/*
 * Adapter that puts an IxdevoBanner inside the YKBannerView held by the base YKAdAdapter and
 * relays the banner's receive, present, click and error callbacks to the base class's ADReceive,
 * ADPresenter, ADClick and ADError. handle builds the banner on the UI thread, sized from the
 * view's express width, height and corner radius, and clean destroys it.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;

import com.seldeno.sdk.ads.view.IxdevoBanner;
import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKAdInnerListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.Hashtable;

/**
 * 功能描述：聚量Banner广告
 */
public class YKBannerAdapter extends YKAdAdapter<YKBannerView> implements IYKAdInnerListener {

    /**
     * Created in handle's UI-thread runnable and released in clean; null before the first handle
     * and after clean.
     */
    private IxdevoBanner banner = null;

    @Override
    public int networkType() {
        return YKAdConstants.AD_BANNER_JL;
    }

    @Override
    public void handle() {
        super.handle();
        YkLogUtil.e("开始加载聚量Banner广告：");

        // The layout and its activity are held through weak references; if either has been
        // collected, handle returns without creating a banner.
        final YKBannerView layout = adsLayoutReference.get();
        if (layout == null) {
            return;
        }
        final Activity activity = layout.activityReference.get();
        if (activity == null) {
            return;
        }

        // The banner is a view, so it is created and added on the UI thread; handle itself returns
        // before this runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Hashtable<String, Float> adSize = new Hashtable<String, Float>();

                YKBannerView view = adsLayoutReference.get();
                float radius = view.radius;
                adSize.put("width", view.expressViewWidth);
                adSize.put("height", view.expressViewHeight);
                banner = new IxdevoBanner(
                        activity,
                        ration.appKey,
                        ration.adid,
                        adSize,
                        radius,
                        view.adsConfigManager.ixdevoAdVersion.isDownloadConfirm());


                view.addView(banner);
                banner.setAdInnerListener(YKBannerAdapter.this);
            }
        });
    }

    @Override
    public void clean() {
        super.clean();
        if (banner != null) {
            // Destroying then nulling the field makes a second clean call do nothing.
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public void load(YKChannelRegistryManager registry) {
        // Exceptions from the base load are logged and swallowed, so they never reach the caller.
        try {
            super.load(registry);
        } catch (Exception e) {
            YkLogUtil.e("聚量Banner广告：failed e = " + e.toString());
        }

    }

    @Override
    public void onAdReceive() {
        this.ADReceive();
    }

    @Override
    public void onAdPresent() {
        this.ADPresenter();
    }

    @Override
    public void onAdClick() {
        this.ADClick();
    }

    @Override
    public void onAddError(YKAdMessage message) {
        this.ADError(message);
    }

    /**
     * Confirmation dialog show and hide events are ignored by this adapter.
     */
    @Override
    public void onConfirmDialogShow() {

    }

    @Override
    public void onConfirmDialogHidden() {

    }
}
