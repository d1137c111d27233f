/*
 * Requests QR code consumption records from the QR code server and hands the parsed list to a
 * ConsumeDetailCallback. The constructor reads the stored parameter file into paramBean. Each
 * queryConsumeDetail call then builds a header from the app version, the login uid and token and
 * the parameter version, and fills a body from its four arguments. It subscribes on a new thread
 * and posts the result or error back with runOnUiThread. The activity must be a ParentActivity,
 * since every step casts to it.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ConsumeDetailQuery {
    public Activity activity;
    public ConsumeDetailCallback callback;
    /**
     * Filled once in the constructor; queryConsumeDetail reads only its city QR parameter version.
     */
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();// 参数文件对象

    public ConsumeDetailQuery(Activity activity, ConsumeDetailCallback callback) {
        this.callback = callback;
        this.activity = activity;
        //参数文件对象实例化
        this.paramBean= (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    public void queryConsumeDetail(String phoneNum,String platformUserId,String qrCardNo,String sourceType) {
        // The header is rebuilt per call, so a token refreshed between two queries is picked up by
        // the second.
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        //请求body
        ConsumeDetailRequestBody body = new ConsumeDetailRequestBody();
        // The four arguments are set as given, with no check for null or empty values; note that
        // the method takes qrCardNo before sourceType while the body sets them the other way
        // round.
        body.setPhoneNum(phoneNum);
        body.setPlatformUserId(platformUserId);
        body.setSourceType(sourceType);
        body.setQrCardNo(qrCardNo);

        // The subscription is started off the caller's thread; runOnUiThread below brings each
        // result back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").consumeDetailQuery(head,body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String s) {
                        Log.e("YC", "二维码记录查询=" + s);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // JsonParser.parseJson turns the raw response into a string list
                                // on the UI thread before the callback sees it.
                                ArrayList<String> strings = JsonParser.parseJson(s);
                                callback.onConsumeDetailList(strings);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message passed on may be null when the exception was created
                                // without one.
                                callback.onConsumeDetailFailed(e.getMessage());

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

    /**
     * Both methods are called on the UI thread; exactly one of them follows each onNext or onError
     * the request emits.
     */
    public interface ConsumeDetailCallback {
        void onConsumeDetailFailed(String msg);

        void onConsumeDetailList(ArrayList<String> list);
    }
}
