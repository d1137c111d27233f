/*
 * A banner carousel whose pages are ad banner views. setAdData builds one YKBannerView for each
 * AdBannerData through the YKADManager stored by setYkadManager, so setYkadManager must be called
 * first, and then hands the views to the base banner. Auto-play starts off and is switched on the
 * first time any page reports a received ad. Each page has its own listener, which passes that
 * page's click, receive and no-ad events to the optional ISlideBannerListener.
 */
package com.seldeno.sdk.core.ykview.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.ArrayList;
import java.util.List;

public class YKABanner extends BGABanner {
    private final List<View> adViews = new ArrayList<>();
    private ISlideBannerListener listener;
    private YKADManager ykadManager;

    public YKABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YKABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View createAdBannerView(YKADManager adManager, String key, String adid, float expW, float expH) {
        YKBannerListenerImpl listener = new YKBannerListenerImpl();
        // The context is cast to Activity, so the banner must be created with an Activity context
        // or the cast throws.
        YKBannerView bannerView = adManager.getBannerView((Activity) getContext(), key, adid, expW, expH, listener);
        // The callbacks read ixdevoBannerView, so it is set right after the view is built.
        listener.setYKBannerView(bannerView);
        return bannerView;
    }

    private void init() {
        setAutoPlayAble(false);
    }

    public void setAdData(List<AdBannerData> bannerDataList) {
        // A null or empty list leaves the current pages unchanged.
        if (null != bannerDataList && !bannerDataList.isEmpty()) {
            Context context = getContext();
            if (null == context) {
                return;
            }

            // Clearing first makes repeated calls replace the pages rather than add to them.
            adViews.clear();
            for (AdBannerData bannerData : bannerDataList) {
                adViews.add(createAdBannerView(ykadManager, bannerData.key, bannerData.adid, bannerData.width, bannerData.height));
            }

            setIsYKAdBanner(true);
            setData(adViews);
        }
    }

    public void setSlideBannerListener(ISlideBannerListener listener) {
        this.listener = listener;
    }

    public void setYkadManager(YKADManager ykadManager) {
        this.ykadManager = ykadManager;
    }

    public interface ISlideBannerListener {

        void onAdClick(YKBannerView adBannerView);

        void onAdReceive(YKBannerView adBannerView);

        void onError(String errorMsg, YKAdMessage errorCode);

    }

    /**
     * The fields are private but are read by YKABanner, which Java allows for nested classes.
     */
    public static class AdBannerData {
        private String key;
        private String adid;
        private float width;
        private float height;

        public AdBannerData(String key, String adid, float width, float height) {
            this.key = key;
            this.adid = adid;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * An inner class, so its callbacks can reach the enclosing banner's listener and auto-play
     * methods.
     */
    class YKBannerListenerImpl implements IYKAdListener {
        YKBannerView ixdevoBannerView;

        @Override
        public void onADClicked() {
            YkLogUtil.d("onADPresent :\t" + ixdevoBannerView.adid);
            if (null != listener) {
                listener.onAdClick(ixdevoBannerView);
            }
        }

        @Override
        public void onADClose() {

        }

        @Override
        public void onADDismissed() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADPresent() {
            YkLogUtil.d("onADPresent :\t" + ixdevoBannerView.adid);
        }

        @Override
        public void onADReceive(View view) {
            // Only the first received ad starts auto-play; later receives find it already on and
            // skip this step.
            if (!getAutoPlayAble()) {
                setAutoPlayAble(true);
                startAutoPlay();
            }
            if (null != listener) {
                listener.onAdReceive(ixdevoBannerView);
            }
        }

        @Override
        public void onNoAD(YKAdMessage errorCode) {
            YkLogUtil.d("onNoAD :\t" + ixdevoBannerView.adid);
            if (null != listener) {
                // The page's adid is passed as the errorMsg argument.
                listener.onError(ixdevoBannerView.adid, errorCode);
            }
        }

        public void setYKBannerView(YKBannerView ixdevoBannerView) {
            this.ixdevoBannerView = ixdevoBannerView;
        }
    }

}
