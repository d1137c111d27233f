/*
 * Submits a card annual-inspection request and hands the parsed reply to an InspectionCallback on
 * the UI thread. The constructor loads the stored QR parameter JSON into qrParam once.
 * submitAnnualInspection then builds a Head from the activity's login and parameter state and a
 * body from the card details, and subscribes to the request from a new background thread. A
 * response string is parsed into a list for onResult, and a failure's message goes to
 * onRequestError, both posted through runOnUiThread.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class AnnualInspector {
    public Activity activity;
    /**
     * Starts as an empty bean that is passed to jsonToBean as the target, then is assigned the
     * constructor's result.
     */
    private LoadQrcodeParamBean qrParam = new LoadQrcodeParamBean();
    public InspectionCallback callback;

    public interface InspectionCallback {
        void onResult(ArrayList<String> data);    // 年审结果
        void onRequestError(String message);              // 错误信息
    }

    /**
     * The activity must be a ParentActivity, because its stored parameter and login data are read
     * through a cast here and in each request; any other Activity throws ClassCastException.
     */
    public AnnualInspector(Activity activity, InspectionCallback callback) {
        this.callback = callback;
        this.activity = activity;
        qrParam = (LoadQrcodeParamBean) JsonParser.jsonToBean(
                ((ParentActivity) activity).sharePreferenceParam.getParamInfos(), qrParam
        );
    }

    /**
     * 提交年审信息
     *
     * @param type     卡类型
     * @param name     姓名
     * @param idCard   身份证号
     * @param cardNo   卡号
     * @param reserved 未使用
     */
    public void submitAnnualInspection(String type, String name, String idCard, String cardNo, String reserved) {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Uses the version from the parameters parsed at construction, so a config saved later is
        // not seen by this instance.
        head.setCityQrParamVersion(qrParam.getCityQrParamConfig().getParamVersion());
        CardCarefulRequestBody body = new CardCarefulRequestBody();
        body.setType(type);
        body.setName(name);
        body.setIDCard(idCard);
        body.setCardNo(cardNo);

        // head and body are captured by the Runnable, so they are fully built on the caller's
        // thread before the request starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://mobileqrcode.example/AppServer/")
                        .cardCareful(head, body)
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String response) {
                                Log.e("YC", "年审=" + response);
                                // onNext runs on whichever thread the request emits on, so parsing
                                // and the callback are posted to the main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<String> list = JsonParser.parseJson(response);
                                        callback.onResult(list);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onRequestError(e.getMessage());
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
