// Stand-in for the GDT ad SDK com.qq.e, not the real SDK: only the members the channel adapters
// call, written from those calls. Every load reports no ad.
package com.qq.e.comm.managers;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    volatile boolean initialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
