/*
 * Initializes KsAdSDK with the given app id, name and debug flag, using the application context
 * and logging the SDK version first. The static sInit flag turns every later call into a no-op,
 * even one with other arguments.
 */
package com.ixdevo.agg_ks;

import android.content.Context;

import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * 广告组件初始化类
 */

public class KSAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context, String mediaId, String appName, boolean isDebug) {
        if (!sInit) {
            YkLogUtil.d("快手SDK版本" + KsAdSDK.getSDKVersion());
            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                    .appId(mediaId)
                    .appName(appName)
                    .showNotification(true)
                    .debug(isDebug)
                    .build());
            sInit = true;
        }
    }
}
