/*
 * Writes debug messages to the log under one fixed tag.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
