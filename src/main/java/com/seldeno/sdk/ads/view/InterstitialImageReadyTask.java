/*
 * Runs the steps that follow a loaded interstitial image: it shows the close button, tracks the
 * impression, reports the ad as presented and makes taps count as clicks.
 */
package com.seldeno.sdk.ads.view;

import android.view.View;

class InterstitialImageReadyTask implements Runnable {
    final InterstitialImageListener listener;

    InterstitialImageReadyTask(InterstitialImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.adView.tvClose.setVisibility(View.VISIBLE);
        listener.task.adView.doImpressionTrack(listener.task.adBean.getImpression_url());
        listener.task.adView.onAdPresent();
        // Replaces the click listener set in initialize, so taps now also call onAdClicked and no
        // longer check response.
        listener.task.adView.image_content.setOnClickListener(new InterstitialContentClickListener(this));
    }
}
