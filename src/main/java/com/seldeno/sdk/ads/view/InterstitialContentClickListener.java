/*
 * Handles taps on the interstitial image once it has loaded: it opens the ad link and then reports
 * the click through the ad view.
 */
package com.seldeno.sdk.ads.view;

import android.view.View;

class InterstitialContentClickListener implements View.OnClickListener {
    final InterstitialImageReadyTask readyTask;

    InterstitialContentClickListener(InterstitialImageReadyTask readyTask) {
        this.readyTask = readyTask;
    }

    @Override
    public void onClick(View view) {
        readyTask.listener.task.adView.openLink();
        readyTask.listener.task.adView.onAdClicked();
    }
}
