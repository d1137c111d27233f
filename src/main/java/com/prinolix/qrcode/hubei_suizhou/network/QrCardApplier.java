/*
 * Requests an electronic QR-code card for a phone number and pay type and reports the parsed reply
 * through an ApplyCallback. Stored QR parameters are parsed once in the constructor. applyQrCard
 * combines them with the activity's uid and token into a Head, subscribes to the request from a
 * new thread, and posts each outcome to the UI thread: a response string becomes a list for
 * onSuccess, and an error's message goes to onFailure.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class QrCardApplier {
    public Activity activity;
    private LoadQrcodeParamBean qrParam = new LoadQrcodeParamBean();
    public ApplyCallback callback;

    /**
     * 申请电子二维码卡回调接口
     */
    public interface ApplyCallback {
        /**
         * 申请卡成功
         * @param list 响应数据列表
         */
        void onSuccess(ArrayList<String> list);
        /**
         * 申请卡失败
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);

    }

    public QrCardApplier(Activity activity, ApplyCallback callback) {
        this.callback = callback;
        this.activity = activity;
        // Requires a ParentActivity; the same cast is repeated in applyQrCard to read version, uid
        // and token.
        qrParam = (LoadQrcodeParamBean) JsonParser
                .jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), qrParam);
    }


    /**
     * 申请电子二维码卡方法
     *
     * @param phone   手机号
     * @param payType 支付类型
     */
    public void applyQrCard(String phone, String payType) {

        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Reads the version from the parameters loaded at construction, not from a fresh read of
        // preferences.
        head.setCityQrParamVersion(
                qrParam.getCityQrParamConfig().getParamVersion());


        ApplyQrcodeRequestBody body = new ApplyQrcodeRequestBody();
        body.setPhoneNum(phone);
        body.setQrPayType(payType);

        // The subscription is made from a new thread, so applyQrCard returns right after starting
        // it and results arrive later through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion
                        .getInstance("https://mobileqrcode.example/AppServer/")
                        .applyQrCard(head, body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String response) {
                                Log.e("YC", "开电子二维码卡=" + response);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Parsing runs on the main thread inside the posted
                                        // Runnable, just before onSuccess receives the list.
                                        ArrayList<String> list = JsonParser.parseJson(response);
                                        callback.onSuccess(list);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are posted the same way, so onFailure also runs on the
                                // main thread, with the throwable's message, which may be null.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(e.getMessage());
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
