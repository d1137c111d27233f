/*
 * Downloads the splash creative as a Bitmap off the UI thread and hands it to SplashBitmapShowTask
 * on the splash's updateHandler. A null bitmap or any exception ends in onNoAd.
 */
package com.seldeno.sdk.ads.view;

import android.graphics.Bitmap;

import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

class SplashBitmapLoadTask implements Runnable {
    final IxdevoSplash splash;
    final String imageUrl;
    final YKAdResponse.AdsBean adBean;

    SplashBitmapLoadTask(IxdevoSplash splashAdsView, String imgUrl, YKAdResponse.AdsBean adsBean) {
        this.splash = splashAdsView;
        this.imageUrl = imgUrl;
        this.adBean = adsBean;
    }

    @Override
    public void run() {
        try {
            Bitmap imageBm = YKAggUtil.createBitmap(imageUrl);
            // A null bitmap is treated as no ad and reported through onNoAd with code -2.
            if (imageBm == null) {
                splash.onNoAd("no Ad");
                return;
            }

            splash.updateHandler.post(new SplashBitmapShowTask(this, imageBm));
            // The empty message with what 0 is queued right after the show task on the same
            // handler, so it is handled after the bitmap is set.
            splash.updateHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            e.printStackTrace();
            YkLogUtil.e("聚量开屏广告：" + " 获取资源错误  code = " + e.toString());
            // e.getMessage() may be null; it is passed on unchanged as the error text.
            splash.onNoAd(e.getMessage());
        }
    }
}
