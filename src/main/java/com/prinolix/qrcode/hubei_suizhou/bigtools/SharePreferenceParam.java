/*
 * Keeps one JSON string under "paramInfos" in the private "param" preferences file; setParamInfos
 * writes it in the background with apply(), and getParamInfos returns the empty string until
 * something has been stored.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 二维码参数存储：LoadQrcodeParamBean的JSON，未加载时为空串
 */
public class SharePreferenceParam {
    private final SharedPreferences sp;

    public SharePreferenceParam(Context context) {
        sp = context.getSharedPreferences("param", Context.MODE_PRIVATE);
    }

    public String getParamInfos() {
        return sp.getString("paramInfos", "");
    }

    public void setParamInfos(String paramInfos) {
        sp.edit().putString("paramInfos", paramInfos).apply();
    }
}
