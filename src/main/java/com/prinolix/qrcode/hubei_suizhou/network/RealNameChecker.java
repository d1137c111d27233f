/*
 * Asks the server whether a card has passed real-name verification and routes the answer to one of
 * three callbacks. Parameters are loaded from preferences once in the constructor. checkRealName
 * builds a Head that also carries the current time, then subscribes using RxJava schedulers
 * instead of a hand-made thread. A reply code of 01 sends the ack's data object to onVerified; any
 * other code sends the whole ack, flattened to a string list, to onRejected; and request errors go
 * to onCheckFailed.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.CheckRealNameReqBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.utils.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 实名认证验证器
 */
public class RealNameChecker {
    public Activity activity;
    private LoadQrcodeParamBean qrParam = new LoadQrcodeParamBean();
    private RealNameCallback callback;

    public interface RealNameCallback {
        /**
         * 验证通过
         * @param data 验证通过后的数据
         */
        void onVerified(JsonObject data);

        /**
         * 验证被拒绝
         * @param data 拒绝相关数据
         */
        void onRejected(ArrayList<String> data);

        /**
         * 错误处理
         * @param message 错误信息
         */
        void onCheckFailed(String message);
    }

    /**
     * The activity is cast to ParentActivity here and in checkRealName, so only such activities
     * can be passed.
     */
    public RealNameChecker(Activity activity, RealNameCallback callback) {
        this.activity = activity;
        qrParam = (LoadQrcodeParamBean) JsonParser.jsonToBean(
                ((ParentActivity) activity).sharePreferenceParam.getParamInfos(), qrParam
        );
        this.callback = callback;
    }

    /**
     * 验证实名认证
     *
     * @param cardNo       卡号
     * @param type         卡类型
     * @param customerCode 未使用
     */
    public void checkRealName(String cardNo, String type, String customerCode) {

        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        // The time is stamped when the request is built on the caller's thread, not when the call
        // runs on the IO thread.
        head.setCurrentTime(TimeUtils.getCurrentTime());
        head.setCityQrParamVersion(qrParam.getCityQrParamConfig().getParamVersion());


        CheckRealNameReqBody body = new CheckRealNameReqBody();
        body.setCardNo(cardNo);
        body.setType(type);

        // Because of the scheduler pair below, no thread or runOnUiThread is needed, and all three
        // callbacks may update views directly.
        QrcodeRequest.Companion
                .getInstance("https://mobileqrcode.example/AppServer/")
                .checkRealName(head, body)
                .subscribeOn(Schedulers.io())            // 在IO线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 结果回调在主线程
                .subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Ack ack) {
                        // 实名验证成功
                        if (ack.getRespCode().equals("01")) {
                            callback.onVerified(ack.getData());
                        } else { // 实名验证失败
                            // The ack is serialized back to JSON with Gson and re-parsed, so a
                            // rejection reaches onRejected in the same parseJson list form used
                            // for string responses.
                            ArrayList<String> list = JsonParser.parseJson(new Gson().toJson(ack));
                            callback.onRejected(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onCheckFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
