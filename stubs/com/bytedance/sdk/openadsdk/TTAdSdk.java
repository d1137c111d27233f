// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not the real SDK: only the members
// the channel adapters call, written from those calls. Every load reports no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
