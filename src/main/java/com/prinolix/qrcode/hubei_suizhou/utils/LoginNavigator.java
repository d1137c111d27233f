/*
 * Starts the login screen and the refund records screen from any activity.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import android.app.Activity;
import android.content.Intent;

import com.prinolix.qrcode.hubei_suizhou.activity.ActivityLogin;
import com.prinolix.qrcode.hubei_suizhou.activity.RefundRecordsActivity;

public class LoginNavigator {

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityLogin.class));
    }

    /**
     * 退款记录页面
     */
    public static void toRefundRecord(Activity activity) {
        activity.startActivity(new Intent(activity, RefundRecordsActivity.class));
    }

    /**
     * 退款申请提交后：查看退款记录
     */
    public static void navigate(Activity activity) {
        // After a refund request is submitted, the user is sent to the refund records screen.
        toRefundRecord(activity);
    }
}
