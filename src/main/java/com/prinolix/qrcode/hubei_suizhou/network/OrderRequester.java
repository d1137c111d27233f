/*
 * Places a unified payment order for the signed-in user and hands the server's reply to an
 * OrderCallback on the UI thread. The constructor parses the city parameter JSON already saved in
 * the activity's preferences into paramBean. unifiedOrder builds a request head and body from the
 * activity's login data, that parameter version and the caller's fields, then runs the request on
 * a new thread. The reply string is parsed into a list and passed to onOrderSuccess, and an
 * error's message goes to onOrderFailure. The activity must be a ParentActivity, or the casts
 * throw ClassCastException.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 统一下单：按支付方式下单，应答列表（应答码, 信息, 支付参数JSON）在UI线程交给OrderCallback
 */
public class OrderRequester {
    /**
     * Used to post every callback back to the main thread with runOnUiThread.
     */
    public Activity activity;
    /**
     * Receives exactly one of onOrderSuccess or onOrderFailure per unifiedOrder call, always on
     * the UI thread.
     */
    public OrderCallback callback;
    /**
     * Replaced in the constructor by the bean parsed from the stored parameter JSON, and read for
     * the parameter version sent in each order head.
     */
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();

    /**
     * Both methods run on the UI thread, so implementations may touch views directly.
     */
    public interface OrderCallback {
        void onOrderSuccess(ArrayList<String> list);

        void onOrderFailure(String message);
    }

    public OrderRequester(Activity activity, OrderCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Reads the parameters saved by ParentActivity.refreshParamsBeforeJump, so they must be
        // stored before an OrderRequester is created.
        paramBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), paramBean);
    }

    /**
     * @param rechargeAmount 金额（分）
     * @param payPurpose     支付用途（"00"二维码账户充值，"04"年审，云充值卡为卡种代码）
     * @param payWay         支付方式代码（21银联 22支付宝 20微信）
     * @param type           卡种
     * @param goodsOrderNum  商品单号
     * @param plateOrderId   平台订单号（年审提交返回）
     */
    public void unifiedOrder(Integer rechargeAmount, String payPurpose, String cardNo, String payWay, String phoneNum,
                              String cardArea, String readWay, String balance, String type, String goodsOrderNum,
                              String plateOrderId) {
        // The head carries the app version and the uid and token from the login preferences, so
        // the user must be logged in when this is called.
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Sends the version of the locally stored parameters with the order.
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        UnifiedOrderRequestBody body = new UnifiedOrderRequestBody();
        // The amount is in fen, so 1000 orders 10 yuan.
        body.setRechargeAmount(rechargeAmount);
        body.setPayPurpose(payPurpose);
        body.setCardNo(cardNo);
        body.setPayWay(payWay);
        body.setPhoneNum(phoneNum);
        body.setCardArea(cardArea);
        body.setReadWay(readWay);
        body.setBalance(balance);
        body.setType(type);
        body.setGoodsOrderNum(goodsOrderNum);
        body.setPlateOrderId(plateOrderId);

        // The network call runs on a new thread so the caller, usually the UI thread, is not
        // blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/").unifiedOrder(head, body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String s) {
                        // Logs the raw reply at error level under the tag YC.
                        Log.e("YC", "统一下单=" + s);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The parsed list is expected to hold response code, message and
                                // payment parameter JSON, in that order.
                                callback.onOrderSuccess(JsonParser.parseJson(s));
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the message reaches the callback, and it may be null.
                                callback.onOrderFailure(e.getMessage());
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
}
