/*
 * Fetches the logged-in user's real-name record and reports it through a RealNameRecordCallback.
 * The constructor loads the stored parameter file; queryRealNameRecord builds a header from app
 * version, login uid and token, current time and parameter version, and sends an empty Object as
 * the body. The request subscribes on the io scheduler and is observed on the main thread. A
 * respCode of "01" yields the ack data and anything else yields the response message. The context
 * must be a ParentActivity, since it is cast to one on every use.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RealNameRecordQuery {
    /**
     * Kept as a Context but cast back to ParentActivity on every use.
     */
    private Context context;
    RealNameRecordCallback callback;
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();// 参数文件对象

    public RealNameRecordQuery(Activity context, RealNameRecordCallback callback) {
        this.callback = callback;
        this.context = context;
        //参数文件对象实例化
        this.paramBean= (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) context).sharePreferenceParam.getParamInfos(),paramBean);
    }

    public void queryRealNameRecord() {
        //请求头
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) context).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) context).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) context).sharePreferenceLogin.getToken());
        // Sets the current time on the header, as the real-name submission does.
        head.setCurrentTime(TimeUtils.getCurrentTime());
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        // new Object() serves as the body, since the lookup needs only the header; the io and
        // main-thread schedulers keep network work off the UI thread and results on it.
        QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").getRealNameRecord(head, new Object()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Ack>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Ack ack) {
                // For example, respCode "01" calls onRealNameRecordLoaded with ack.getData(), and
                // any other code calls onRealNameRecordFailed with ack.getRespMsg().
                if (ack.getRespCode().equals("01")) {
                    callback.onRealNameRecordLoaded(ack.getData());
                } else {
                    callback.onRealNameRecordFailed(ack.getRespMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, so the failure callback can receive null.
                callback.onRealNameRecordFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both methods run on the main thread because of observeOn.
     */
    public interface RealNameRecordCallback {
        void onRealNameRecordLoaded(JsonObject data);

        void onRealNameRecordFailed(String msg);
    }

}
