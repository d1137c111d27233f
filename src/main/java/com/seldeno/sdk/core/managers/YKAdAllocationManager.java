/*
 * Package-private holder that captures an activity, app key, ad id and listener for one ad
 * request, all set once in the constructor.
 */
package com.seldeno.sdk.core.managers;

import android.app.Activity;

import com.seldeno.sdk.core.pi.IYKAdListener;

class YKAdAllocationManager {

    private Activity activity;
    private String appKey;
    private String adid;
    private IYKAdListener adListener;

    public YKAdAllocationManager(Activity activity, String appKey, String adid, IYKAdListener adListener) {
        this.activity = activity;
        this.appKey =appKey;
        this.adid = adid;
        this.adListener = adListener;
    }

    public void loadAd() {

    }
}
