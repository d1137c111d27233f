/*
 * Queries gateway orders for the logged-in user by a selection type and parameter, and hands the
 * parsed list to an OrderQueryCallback. The constructor loads the stored parameter file into
 * paramBean. Each queryOrder call builds a header from the app version, login uid and token and
 * the parameter version, then puts the three selection strings into the body. It subscribes from a
 * new thread and uses runOnUiThread so the callback runs on the UI thread. The activity must be a
 * ParentActivity, since each step casts to it.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OrderQuery {
    public Activity activity;
    public OrderQueryCallback callback;
    /**
     * Replaced in the constructor; only its city QR parameter version is read, once per query.
     */
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();// 参数文件对象

    public OrderQuery(Activity activity, OrderQueryCallback callback) {
        this.callback = callback;
        this.activity = activity;
        //参数文件对象实例化
        this.paramBean= (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    public void queryOrder(String selectType,String selectPramType,String selectPram) {
        // Rebuilt on every call, so uid and token match the login state at the time of the query.
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        OrderQueryRequestBody body = new OrderQueryRequestBody();
        // The three selectors are copied as given with no validation; checking which combinations
        // are valid is left to the caller and the server.
        body.setSelectType(selectType);
        body.setSelectPramType(selectPramType);
        body.setSelectPram(selectPram);

        // subscribe runs on a new thread instead of the caller's; the observer methods below
        // switch back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").queryOrder(head,body).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String s) {
                        Log.e("YC", "用户网关订单查询=" + s);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The raw response is parsed into a string list on the UI thread;
                                // the callback never sees the raw string.
                                ArrayList<String> strings = JsonParser.parseJson(s);
                                callback.onOrderList(strings);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes getMessage, which can be null for exceptions without a
                                // message.
                                callback.onOrderFailed(e.getMessage());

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
     * Implemented by the screen showing orders; both methods are called on the UI thread.
     */
    public interface OrderQueryCallback {
        void onOrderList(ArrayList<String> list);

        void onOrderFailed(String msg);
    }
}
