/*
 * Schedules a Runnable on the main thread after a delay, whatever thread makes the call.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    /**
     * Bound to the main looper, so posted code may update views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
