/*
 * A stand-in for the Alipay SDK's PayTask, not the real SDK: no Alipay client runs here. Every
 * payment comes back cancelled by the user (resultStatus "6001") unless a test has set payer:
 * then the next payment hands its order string to payer (the payment provider telling the
 * merchant's backend, e.g. server.orders::pay) and comes back paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class PayTask {
    /** Set by a test only; used by one payment, then cleared. */
    public static Consumer<String> payer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Consumer<String> pay = payer;
        payer = null;
        Map<String, String> result = new HashMap<>();
        if (pay == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        } else {
            pay.accept(orderInfo);
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        }
        return result;
    }
}
