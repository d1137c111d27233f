package com.prinolix.qrcode.hubei_suizhou.utils;

import com.valteren.whpe.qrcode.utils.DateUtils;

public class TimeUtils {
    /**
     * The current time in the request head's format (yyyyMMddHHmmss).
     */
    public static String getCurrentTime() {
        return DateUtils.getYYYYMMddHHmmss();
    }
}
