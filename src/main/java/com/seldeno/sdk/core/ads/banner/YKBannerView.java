/*
 * Banner layout that stores the requested express view width, height and corner radius, then
 * installs a BannerManager for the given app and position IDs.
 */
package com.seldeno.sdk.core.ads.banner;

import android.app.Activity;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.yklogic.BannerManager;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

@Keep
public class YKBannerView extends YKAdsLayout<BannerManager> {


    public float expressViewWidth, expressViewHeight,radius;//当前视图宽高

    public YKBannerView(Activity activity, String appId, String posId, float expressViewWidth, float expressViewHeight) {

        // A banner built without an explicit radius gets 0.
        this(activity, appId, posId, expressViewWidth, expressViewHeight, 0);
    }

    public YKBannerView(Activity activity, String appId, String posId, float expressViewWidth, float expressViewHeight,float radius) {
        super(activity, appId, posId);
        // The size fields are set before initManager, so they already hold the caller's values
        // while the manager is installed.
        this.radius=radius;
        this.expressViewHeight = expressViewHeight;
        this.expressViewWidth = expressViewWidth;
        initManager(new BannerManager(appId, posId));

    }


    public void setBannerListener(IYKAdListener listener) {
        // Stored on the config manager, where YKAdAdapter.checkAdListener later fetches it.
        adsConfigManager.setAdListener(listener);
    }

    @Override
    public int getType() {
        return YKAdConstants.BANNER_TYPE;
    }

}
