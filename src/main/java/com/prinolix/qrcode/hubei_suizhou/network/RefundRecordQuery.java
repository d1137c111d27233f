/*
 * Queries refund records for a phone number and turns the server's ack into a list of
 * RefundRecordBean.ListBean for a RefundRecordCallback. The constructor loads the stored parameter
 * file; queryRefundRecord builds a header from app version, login uid and token and parameter
 * version, then subscribes from a new thread. On the UI thread, the ack is split by
 * JsonParser.parseAckToList into code, message and data at indexes 0, 1 and 2. Success with data
 * yields the record list. Success without data reports the message as a failure. Any other code is
 * handed to ParentActivity.checkAllUpadate.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.RefundRecordBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.RefundRecordResultBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RefundRecordQuery {
    public Activity activity;
    public RefundRecordCallback callback;
    /**
     * Loaded in the constructor; queryRefundRecord reads its parameter version.
     */
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();// 参数文件对象

    public RefundRecordQuery(Activity activity, RefundRecordCallback callback) {
        this.callback = callback;
        this.activity = activity;
        //参数文件对象实例化
        this.paramBean= (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    //退款记录查询
    public void queryRefundRecord(String phoneNum) {
        // A new header per call, so the current uid and token are used.
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        head.setUid(((ParentActivity) activity).sharePreferenceLogin.getUid());
        head.setToken(((ParentActivity) activity).sharePreferenceLogin.getToken());
        head.setCityQrParamVersion(paramBean.getCityQrParamConfig().getParamVersion());

        // phoneNum is the only body value, passed to the body's constructor unchanged.
        GetRefundRecordBody body = new GetRefundRecordBody(phoneNum);

        // Subscribed from a new thread; onNext and onError both switch back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").getRefundRecord(head,body).subscribe(new Observer<Ack>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Ack ack) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Index 0 holds the response code, index 1 the message and index 2
                                // the data, as the branches below rely on.
                                ArrayList<String> ackList = JsonParser.parseAckToList(ack);
                                Log.e("YC", "退款记录=" + ackList.get(2));
                                // Called for every delivered ack before the code is checked, so it
                                // is the one callback every response path reaches, including the
                                // checkAllUpadate path.
                                callback.onRefundResponse();
                                // TextUtils.equals accepts null, so a missing code falls to the
                                // else branch instead of throwing.
                                if (TextUtils.equals(ackList.get(0), "01"))//响应码成功
                                {

                                    if (ackList.get(2) != null) {//退款记录不为空
                                        // Two-step parse: the data string becomes a
                                        // RefundRecordResultBean, whose data field is parsed again
                                        // into RefundRecordBean before its list is taken.
                                        RefundRecordBean refundRecordBean = GsonUtils.fromJson(GsonUtils.fromJson(ackList.get(2),
                                                RefundRecordResultBean.class).getData(), RefundRecordBean.class);
                                        List<RefundRecordBean.ListBean> list = refundRecordBean.getList();
                                        callback.onRefundRecordList(list);

                                    } else {//退款记录为空
                                        // A success code with no data is reported as a failure,
                                        // carrying the server message from index 1.
                                        callback.onRefundRecordFailed(ackList.get(1));
                                    }


                                } else {//响应码错误

                                    ((ParentActivity)activity).checkAllUpadate(ackList.get(0),ackList);


                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only transport errors reach onRefundRecordFailed from here;
                                // getMessage may be null.
                                callback.onRefundRecordFailed(e.getMessage());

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
     * onRefundResponse always comes first for an ack; onRefundRecordList or onRefundRecordFailed
     * may follow, all on the UI thread.
     */
    public interface RefundRecordCallback {
        void onRefundRecordList(List<RefundRecordBean.ListBean> list);

        void onRefundResponse();

        void onRefundRecordFailed(String msg);
    }
}
