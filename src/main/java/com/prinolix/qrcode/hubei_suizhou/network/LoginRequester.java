/*
 * Sends the SMS code request and the login request to the QR code server and reports the outcome
 * to a LoginCallback on the activity's UI thread. Both calls share head(), which sends empty uid,
 * token and parameter version, and request(), which subscribes on a new thread and routes a
 * successful reply by the login flag. The activity must be a ParentActivity, since head() casts it
 * to read the version name.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.ack.LoginAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody;
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observable;

/**
 * Describe 短信验证码与登录请求
 */
public class LoginRequester {
    public Activity activity;
    public LoginCallback callback;

    public LoginRequester(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void querySms(String phoneNum) {
        QuerySmsRequestBody body = new QuerySmsRequestBody();
        body.setPhoneNum(phoneNum);
        request(QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").querySms(head(), body), false);
    }

    public void login(String phoneNum, String checkCode) {
        LoginRequestBody body = new LoginRequestBody();
        body.setPhoneNum(phoneNum);
        body.setCheckCode(checkCode);
        request(QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").login(head(), body), true);
    }

    private Head head() {
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid("");
        head.setToken("");
        head.setCityQrParamVersion("");
        return head;
    }

    private void request(Observable<Ack> call, boolean login) {
        // A reply with isSuccess false and a thrown error both end in onLoginFailed; a successful
        // login parses data into LoginAckBody, while a successful SMS request only calls
        // onSmsSent.
        new Thread(() -> call.subscribe(ack -> activity.runOnUiThread(() -> {
            if (!ack.isSuccess()) {
                callback.onLoginFailed(ack.getRespMsg());
            } else if (login) {
                callback.onLoginSuccess(new Gson().fromJson(ack.getData(), LoginAckBody.class));
            } else {
                callback.onSmsSent();
            }
        }), e -> activity.runOnUiThread(() -> callback.onLoginFailed(e.getMessage())))).start();
    }

    public interface LoginCallback {
        void onSmsSent();

        void onLoginSuccess(LoginAckBody body);

        void onLoginFailed(String msg);
    }
}
