/*
 * A stand-in for the UnionPay payment control, not the real SDK: no UnionPay control runs here.
 * It answers the activity through onActivityResult with the extra "pay_result": "cancel", unless
 * a test has set payer: then the next payment hands its tn to payer (the payment provider telling
 * the merchant's backend, e.g. server.orders::pay) and answers "success".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.function.Consumer;

public class UPPayAssistEx {
    /** Set by a test only; used by one payment, then cleared. */
    public static Consumer<String> payer;

    public static synchronized int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Consumer<String> pay = payer;
        payer = null;
        if (pay != null) pay.accept(tn);
        Intent data = new Intent().putExtra("pay_result", pay != null ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, 10, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return 0;
    }
}
