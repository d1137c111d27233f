/*
 * Pull-to-refresh header for the home page, built on the library's classic header.
 */
package com.prinolix.qrcode.hubei_suizhou.view;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 首页下拉刷新头部
 */
public class MyClassicsHeader extends ClassicsHeader {

    /**
     * Only this constructor exists, so the header is created in code and cannot be inflated from
     * layout XML.
     */
    public MyClassicsHeader(Context context) {
        super(context);
    }
}
