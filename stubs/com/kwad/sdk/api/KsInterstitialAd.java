// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not the real SDK: only the members the channel
// adapters call, written from those calls. Every load reports no ad.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onAdShow();

        void onAdClosed();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);
}
