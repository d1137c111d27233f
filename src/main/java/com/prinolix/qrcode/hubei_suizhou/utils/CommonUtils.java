package com.prinolix.qrcode.hubei_suizhou.utils;

public class CommonUtils {

    /**
     * Called by RxBus.observeByCode before it builds the stream; nothing needs preparing yet.
     */
    public static void prepare() {
    }
}
