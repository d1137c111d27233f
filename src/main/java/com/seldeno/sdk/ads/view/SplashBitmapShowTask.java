/*
 * Runs on updateHandler to put the downloaded bitmap into the splash image, then records the
 * impression and reports the ad as presented, in that order.
 */
package com.seldeno.sdk.ads.view;

import android.graphics.Bitmap;

/**
 * 展示
 */
class SplashBitmapShowTask implements Runnable {
    final SplashBitmapLoadTask loadTask;
    final Bitmap bitmap;

    SplashBitmapShowTask(SplashBitmapLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loadTask.splash.imageContent.setImageBitmap(bitmap);
        loadTask.splash.doImpressionTrack(loadTask.adBean.getImpression_url());
        loadTask.splash.onAdPresent();
    }
}
