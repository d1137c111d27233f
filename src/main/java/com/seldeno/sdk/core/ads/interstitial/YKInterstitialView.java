/*
 * Interstitial layout that installs an InterstitialManager for the given app and position IDs and
 * reports INTERSTITIAL_TYPE.
 */
package com.seldeno.sdk.core.ads.interstitial;

import android.app.Activity;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.pi.IYKAdListener;
import com.seldeno.sdk.core.yklogic.InterstitialManager;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

@Keep
public class YKInterstitialView extends YKAdsLayout<InterstitialManager> {





    public YKInterstitialView(Activity activity, String appId, String posId) {
        super(activity, appId, posId);
        initManager(new InterstitialManager(appId, posId));

    }








    public void setInterstitialListener(IYKAdListener listener) {
        // Stored on the config manager, which is where YKAdAdapter reads the listener back before
        // posting callbacks.
        adsConfigManager.setAdListener(listener);
    }




    @Override
    public int getType() {
        return YKAdConstants.INTERSTITIAL_TYPE;
    }

}
