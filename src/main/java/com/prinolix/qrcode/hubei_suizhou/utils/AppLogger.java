package com.prinolix.qrcode.hubei_suizhou.utils;

import android.util.Log;

public class AppLogger {

    public static void log(String msg) {
        Log.d("AppLogger", msg);
    }
}
