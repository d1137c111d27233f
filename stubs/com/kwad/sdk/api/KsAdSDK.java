// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, not the real SDK: only the members the channel
// adapters call, written from those calls. Every load reports no ad.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager loadManager;

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
        return true;
    }

    /** Null until init has run. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
