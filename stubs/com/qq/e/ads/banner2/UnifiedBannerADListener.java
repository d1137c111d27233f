// Stand-in for the GDT ad SDK com.qq.e, not the real SDK: only the members the channel adapters
// call, written from those calls. Every load reports no ad.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClicked();

    void onADExposure();

    void onADClosed();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
