/*
 * Starts UnionPay, Alipay or WeChat payment from an activity, and each path reports back
 * differently. UnionPay answers through the activity's result, Alipay through a Message posted to
 * the caller's Handler, and the WeChat path returns nothing here because sendReq only hands the
 * request to the WeChat app.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.WeichatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * 调起第三方支付：银联结果经onActivityResult（pay_result）返回，支付宝结果经handler（what=1，obj为结果Map）返回
 */
public class PayUtil {
    public static final int ALIPAY_RESULT_WHAT = 0x001;

    /**
     * 银联支付，"00"为正式环境
     */
    public static void startUnionPay(Activity activity, String tn) {
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    /**
     * 支付宝支付，须在子线程调用支付接口
     */
    public static void startAlipay(Activity activity, String orderStr, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The returned map, with keys such as resultStatus and result, is what PayResult's
                // constructor reads.
                Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT_WHAT;
                msg.obj = result;
                // The handler delivers the message on the looper it was created with, so UI
                // updates need a handler bound to the main thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 微信支付；未安装微信时提示
     */
    public static void startWechatPay(Activity activity, WeichatBean bean) {
        WeichatBean.PayParamBean param = bean.getPayParam();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, param.getAppId());
        // Without WeChat installed nothing is registered or sent; the caller gets only the toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(activity, activity.getString(R.string.app_wechat_notinstalled));
            return;
        }
        // The app id is registered before sendReq, and every PayReq field is copied unchanged from
        // the server's unified order reply in WeichatBean.
        api.registerApp(param.getAppId());
        PayReq req = new PayReq();
        req.appId = param.getAppId();
        req.partnerId = param.getPartnerId();
        req.prepayId = param.getPrepayId();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNonceStr();
        req.timeStamp = param.getTimeStamp();
        req.sign = param.getSign();
        api.sendReq(req);
    }
}
