/*
 * Fetches the city QR code parameter configuration and reports the result through a
 * QrParamCallback on the UI thread. loadParams builds a request head from the ParentActivity's
 * version name and stored login data, then subscribes on a new thread. A successful
 * acknowledgement passes its data as a JSON string to onParamsLoaded. A failed acknowledgement or
 * an error passes a message to onParamsFailed.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

/**
 * Describe 城市二维码参数加载，成功时回调参数JSON（LoadQrcodeParamBean）
 */
public class QrParamLoader {
    public Activity activity;
    public QrParamCallback callback;

    public QrParamLoader(Activity activity, QrParamCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadParams() {
        // The cast requires the activity to be a ParentActivity, because it holds the login
        // preferences and the version name.
        ParentActivity parent = (ParentActivity) activity;
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(parent.getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(parent.sharePreferenceLogin.getUid());
        head.setToken(parent.sharePreferenceLogin.getToken());
        head.setCityQrParamVersion("");
        new Thread(() -> QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/")
                .loadQrParamConfig(head, new Object()).subscribe(ack -> activity.runOnUiThread(() -> {
                    // A reply that arrives but is not marked success still counts as a failure,
                    // and its server message is forwarded.
                    if (ack.isSuccess()) {
                        // The data object is turned into a string with toString and passed on for
                        // the caller to store as parameter JSON.
                        callback.onParamsLoaded(ack.getData().toString());
                    } else {
                        callback.onParamsFailed(ack.getRespMsg());
                    }
                }), e -> activity.runOnUiThread(() -> callback.onParamsFailed(e.getMessage())))).start();
    }

    public interface QrParamCallback {
        void onParamsLoaded(String paramInfos);

        void onParamsFailed(String msg);
    }
}
