// Stand-in for the GDT ad SDK com.qq.e, not the real SDK: only the members the channel adapters
// call, written from those calls. Every load reports no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
