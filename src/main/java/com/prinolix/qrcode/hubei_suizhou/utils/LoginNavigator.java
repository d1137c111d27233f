package com.prinolix.qrcode.hubei_suizhou.utils;

import android.app.Activity;
import android.content.Intent;

import com.prinolix.qrcode.hubei_suizhou.activity.ActivityLogin;

public class LoginNavigator {

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityLogin.class));
    }

    /**
     * 退款记录页面
     */
    public static void toRefundRecord(Activity activity) {
    }
}
