// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, not the real SDK: only the members
// the channel adapters call, written from those calls. Every load reports no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
