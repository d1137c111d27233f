/*
 * Submits a card holder's real-name data, including an ID card front image URL, to the QR code
 * server and reports the outcome through a RealNameAuthCallback. Unlike the thread-based queries,
 * it uses RxJava schedulers: the request subscribes on the io scheduler and is observed on the
 * Android main thread, so no runOnUiThread is needed. The header also carries the current time
 * from TimeUtils. A response counts as success only when its respCode equals "01"; every other
 * code and every error goes to onRealNameFailed.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.RealNameReqBody;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RealNameAuth {
    public Activity activity;
    /**
     * Private, unlike the other query classes, so it can only be set through the constructor.
     */
    private RealNameAuthCallback callback;
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();// 参数文件对象

    public RealNameAuth(Activity activity, RealNameAuthCallback callback) {
        this.callback = callback;
        this.activity = activity;
        //参数文件对象实例化
        this.paramBean= (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    public void submitRealName(String cardNo, String name, String IDCard, String phone, String frontImageUrl) {
        //请求头
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // Only the real-name requests set the current time on the header; the other queries leave
        // it unset.
        head.setCurrentTime(TimeUtils.getCurrentTime());
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        //请求体
        RealNameReqBody body = new RealNameReqBody();
        // All five fields are copied as given, with no format check on the card number, ID number
        // or phone.
        body.setCardNo(cardNo);
        body.setName(name);
        body.setIDCard(IDCard);
        body.setPhone(phone);
        body.setFrontImageUrl(frontImageUrl);

        // subscribeOn(io) keeps the network work off the caller's thread and observeOn(mainThread)
        // delivers results on the UI thread, so this method may be called from the UI thread.
        QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").realName(head, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Ack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Ack ack) {
                // For example, respCode "01" calls onRealNameSuccess with ack.getData(), while
                // "02" calls onRealNameFailed with ack.getRespMsg().
                if (ack.getRespCode().equals("01")) {
                    callback.onRealNameSuccess(ack.getData());
                } else {
                    callback.onRealNameFailed(ack.getRespMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport and parse errors use the same failure method as a rejected code, so
                // the callback cannot tell them apart; the message may be null.
                callback.onRealNameFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both methods are called on the main thread through observeOn.
     */
    public interface RealNameAuthCallback {
        void onRealNameSuccess(JsonObject data);

        void onRealNameFailed(String msg);
    }
}
