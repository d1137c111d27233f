/*
 * Submits a refund request and reacts to the server's result code on the UI thread. The
 * constructor parses stored QR parameters once. applyRefund builds a Head from them and from the
 * activity's login state, wraps amount, reason and phone into a body, and subscribes from a new
 * thread. The reply ack is flattened into a list whose first element is a result code, second a
 * message and third a value checked for null. That code chooses between success, showing the
 * message, or handing off to the activity's general update check.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RefundApplier {
    public Activity activity;
    private LoadQrcodeParamBean qrParam = new LoadQrcodeParamBean();
    public RefundCallback callback;

    public RefundApplier(Activity activity, RefundCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // Needs a ParentActivity; the same cast is also made in applyRefund and in the reply
        // handler.
        qrParam = (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), qrParam);
    }

    /**
     * 申请退款
     *
     * @param phoneNum     登录手机号
     * @param refundAmount 退款金额（分）
     * @param refundReason 退款原因
     */
    public void applyRefund(String phoneNum, String refundAmount, String refundReason) {

        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(qrParam.getCityQrParamConfig().getParamVersion());

        // The body constructor takes amount, reason and phone in that order, which differs from
        // this method's parameter order.
        ApplyRefundBody body = new ApplyRefundBody(refundAmount, refundReason, phoneNum);

        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion
                        .getInstance("https://mobileqrcode.example/AppServer/")
                        .applyRefund(head, body)
                        .subscribe(new Observer<Ack>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Ack ack) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list must hold at least three elements, because the
                                        // log line and the 01 branch both read index 2.
                                        ArrayList<String> list = JsonParser.parseAckToList(ack);
                                        Log.e("YC", "申请退款信息=" + list.get(2));
                                        // Called before branching, so the progress indicator is
                                        // hidden whichever branch follows.
                                        callback.dismissProgress();
                                        // Example: ["01", msg, x] with x non-null calls
                                        // onRefundSuccess; ["01", msg, null] shows msg; ["24",
                                        // msg, x] shows msg; ["07", ...] goes to checkAllUpadate.
                                        if (TextUtils.equals(list.get(0), "01")) {
                                            if (list.get(2) != null) {
                                                callback.onRefundSuccess();
                                            } else {
                                                callback.showMessage(list.get(1));
                                            }
                                        } else if (TextUtils.equals(list.get(0), "24")) {
                                            callback.showMessage(list.get(1));
                                        } else
                                            ((ParentActivity) activity).checkAllUpadate(list.get(0), list);


                                    }
                                });

                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Errors also dismiss progress first and then show the
                                        // throwable's message, which may be null.
                                        callback.dismissProgress();
                                        callback.showMessage(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }).start();
    }
    // 退款相关回调接口
    public interface RefundCallback {
        void onRefundSuccess();    // 退款成功
        void showMessage(String message); // 显示提示信息
        void dismissProgress();            // 请求结束
    }
}
