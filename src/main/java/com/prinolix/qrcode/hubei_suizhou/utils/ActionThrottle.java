/*
 * Blocks repeated actions: the first call for a key passes, and later calls within the time window
 * are rejected.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防重复操作：同一key在时间窗口内只放行第一次
 */
public class ActionThrottle {
    /**
     * Static and shared by every caller, so separate features must use different keys.
     */
    private static final SparseArray<Long> lastTimes = new SparseArray<>();

    public static synchronized boolean isThrottled(int key, long windowMs) {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        // Example with a window of 1000 ms: a call at 5000 passes, one at 5600 is blocked, and one
        // at 6000 passes again.
        if (last != null && now - last < windowMs) {
            return true;
        }
        // Only calls that pass are recorded, so the window counts from the last allowed call.
        lastTimes.put(key, now);
        return false;
    }
}
