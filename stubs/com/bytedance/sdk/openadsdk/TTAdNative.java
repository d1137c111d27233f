// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not the real SDK: only the members
// the channel adapters call, written from those calls. Every load reports no ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public final class TTAdNative {
    public static final int NO_AD = 20001;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad");
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        listener.onError(NO_AD, "no ad");
    }
}
