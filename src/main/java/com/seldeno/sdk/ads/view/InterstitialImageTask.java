/*
 * Starts the Glide load of the interstitial creative into image_content and attaches
 * InterstitialImageListener, so the rest of the display waits until the image arrives.
 */
package com.seldeno.sdk.ads.view;

import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.bumptech.glide.Glide;

class InterstitialImageTask implements Runnable {
    final IxdevoInterstitialAd adView;
    final String imageUrl;
    final YKAdResponse.AdsBean adBean;

    InterstitialImageTask(IxdevoInterstitialAd ixdevoInterstitialAd, String imageUrl, YKAdResponse.AdsBean adBean) {
        this.adView = ixdevoInterstitialAd;
        this.imageUrl = imageUrl;
        this.adBean = adBean;
    }

    @Override
    public void run() {
        // Glide.with(view) ties the request to the lifecycle of the view's host. imageUrl is null
        // when the ad has neither a video nor an image creative.
        Glide.with(adView.image_content).load(imageUrl).listener(new InterstitialImageListener(this)).into(adView.image_content);
    }
}
