/*
 * Reads the host app's name and package through YKAggUtil, using whatever Context
 * YKADManager.getApp() returns at the moment of each call.
 */
package com.seldeno.sdk.core.ykutil;

import android.content.Context;

import com.seldeno.sdk.core.managers.YKADManager;

/**
 * 宿主应用信息，基于 YKADManager 保存的 Application Context。
 */
public final class AppInfoUtil {

    public static Context getContext() {
        return YKADManager.getApp();
    }

    public static String getAppName() {
        return YKAggUtil.getAppName(getContext());
    }

    public static String getPackageName() {
        return YKAggUtil.getPackageName(getContext());
    }
}
