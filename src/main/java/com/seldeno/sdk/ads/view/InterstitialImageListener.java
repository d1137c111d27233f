/*
 * Receives Glide's result for the interstitial image. On success it hands off to
 * InterstitialImageReadyTask on the ad view's handler; on failure it reports an error with code
 * -1.
 */
package com.seldeno.sdk.ads.view;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.seldeno.sdk.core.constants.YKAdMessage;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class InterstitialImageListener implements RequestListener<Drawable> {
    final InterstitialImageTask task;

    InterstitialImageListener(InterstitialImageTask task) {
        this.task = task;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Posting defers the ready steps to updateHandler's thread. Returning false lets Glide
        // still put the drawable into the target.
        task.adView.updateHandler.post(new InterstitialImageReadyTask(this));
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // When Glide passes no exception, a fixed message replaces the exception text.
        task.adView.onAdError(new YKAdMessage(-1, e == null ? "资源加载失败" : e.getMessage()));
        return false;
    }
}
