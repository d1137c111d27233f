/*
 * Static helpers that assemble the two bodies used for an ad slot: a YKAdsRequest describing the
 * host app and slot, and a YKAdConfig carrying the merchant and service ids from YKADManager plus
 * device identifiers.
 */
package com.seldeno.sdk.ads.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.seldeno.sdk.ads.models.bean.YKAdsRequest;
import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.model.YKAdConfig;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

/**
 * 功能描述：广告请求实例代理类
 */
public final class AdRequestFactory {

    private static AdRequestFactory instance;

    @SuppressLint("MissingPermission")
    public static YKAdsRequest buildRequest(
            final Context context,
            String appKey,
            String adid) {
        // Stays null if anything throws, e.g. adid "abc" makes Long.valueOf fail, the message is
        // logged and null is returned, so callers must handle null.
        YKAdsRequest request = null;
        try {

            YKAdsRequest.Builder builder = new YKAdsRequest.Builder();
            // Quantity, gender and MCC are fixed values here, not read from the device or the
            // user.
            builder.setAppKey(appKey)
                    .setAdId(Long.valueOf(adid))
                    .setAppName(YKAggUtil.getAppName(context))
                    .setAppVersion(YKAggUtil.getApplicationName(context.getPackageName(), context))
                    .setAppPackage(context.getPackageName())
                    .setQuantity(1)
                    .setGender(0)
                    .setMcc("10001");
            request = builder.build();
        } catch (Exception e) {
            YkLogUtil.e(e.getLocalizedMessage());
        }
        return request;
    }

    /**
     * 用于各例广告查询接口消息体
     *
     * @param context
     */
    public static YKAdConfig buildConfig(
            Context context,
            String adid,
            String appKey) {
        YKAdConfig config = new YKAdConfig(adid,
                appKey,
                YKADManager.merchantId,
                YKADManager.serviceId);
        // API 26 and above send the OAID and older systems send the IMEI, so only one of the two
        // fields is set on any device.
        if (Build.VERSION.SDK_INT >= 26) {
            config.oaid = YKAggUtil.getOaid(context);
        } else {
            config.imei = YKAggUtil.getDeviceIMEI(context);
        }
        // The Android ID is sent whatever the API level.
        config.android_id = YKAggUtil.getAndroidId(context);
        return config;
    }
}
