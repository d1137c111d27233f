/*
 * Starts the GDT ad SDK only once: a synchronized check of a static flag means later calls are
 * ignored, even if they pass a different app id.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.content.Context;

import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

/**
 * 优量汇初始化
 */

public class GDTInitHelper {

    private static boolean isInited = false;

    /**
     * 初始化
     */
    public static synchronized void init(Context context, String appId) {
        if (!isInited) {

            YkLogUtil.d("优量汇SDK版本：" + SDKStatus.getSDKVersion());
            // The application context is passed rather than the caller's context, which may be an
            // Activity.
            GDTAdSdk.init(context.getApplicationContext(), appId);
            isInited = true;
        }
    }
}
