/*
 * Runnable that refreshes a YKAdsLayout held through a SoftReference. It stops if the layout is
 * gone, if the layout is closed, or if its activity is gone. Otherwise it attaches the config
 * manager for the layout's type if none is set yet, and starts ad rotation when asked to.
 */
package com.seldeno.sdk.core.tasks;

import android.app.Activity;

import com.seldeno.sdk.core.managers.YKAdsConfigManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

import java.lang.ref.SoftReference;

public final class LayoutRefreshTask implements Runnable {

    private SoftReference<YKAdsLayout> layoutRef;

    private boolean rotateAd;

    public LayoutRefreshTask(YKAdsLayout layout, boolean rotateAd) {
        this.rotateAd = rotateAd;
        layoutRef = new SoftReference<>(layout);
    }

    @Override
    public final void run() {
        YKAdsLayout ykAdsLayout = layoutRef.get();
        if (ykAdsLayout == null) {
            return;
        }
        if (ykAdsLayout.isClosed()) {
            return;
        }

        // The activity reference may have been cleared, and in that case the refresh is skipped.
        Activity activity = (Activity) ykAdsLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        if (ykAdsLayout.adsConfigManager == null) {
            YkLogUtil.d("InitRunnable with no initManager()");
            // This may assign null when no manager is registered for the layout's type, and the
            // next run will try again.
            ykAdsLayout.adsConfigManager = YKAdsConfigManager.getManagerByType(ykAdsLayout.getType(), activity, ykAdsLayout
                    .key);
        }

        // When rotateAd is false, the task only makes sure a config manager is attached.
        if(rotateAd){
            ykAdsLayout.startRotateAd();
        }
    }
}
