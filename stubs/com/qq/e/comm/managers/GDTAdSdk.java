// Stand-in for the GDT ad SDK com.qq.e, not the real SDK: only the members the channel adapters
// call, written from those calls. Every load reports no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public static void init(Context context, String appId) {
        GDTADManager.getInstance().initialized = true;
    }
}
