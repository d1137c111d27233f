/*
 * Fetches one news item's content by its id and hands the typed result to a NewsDetailCallback.
 * Unlike the other queries, the header carries empty uid, token and parameter version, so the
 * request is built without any login data. The call subscribes from a new thread and posts the
 * result or error back to the UI thread with runOnUiThread. The response arrives as a
 * QueryNewsContentAckBody and is passed on as is, with no JsonParser step. The constructor still
 * casts the activity to ParentActivity, so any other activity type fails there.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NewsDetailQuery {
    public Activity activity;
    public NewsDetailCallback callback;
    private LoadQrcodeParamBean paramBean=new LoadQrcodeParamBean();// 参数文件对象

    public NewsDetailQuery(Activity activity, NewsDetailCallback callback) {
        this.callback = callback;
        this.activity = activity;
        //参数文件对象实例化
        this.paramBean= (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(),paramBean);
    }

    public void queryNewsDetail(String contentId) {
        // A new header is built per call, with only app id, version and city code taken from real
        // values.
        Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        // Uid, token and parameter version are set to empty strings here instead of being read
        // from the login preferences or paramBean.
        head.setUid("");
        head.setToken("");
        head.setCityQrParamVersion("");

        QueryNewsContentRequestBody body = new QueryNewsContentRequestBody();
        // contentId is the only body field and is sent unchanged, so a null id is not caught here.
        body.setContentId(contentId);

        // The request is subscribed on a fresh thread; results return to the UI thread through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                QrcodeRequest.Companion.getInstance("https://qrcode-server.example/AppServer/").queryNewsDetail(head,body).subscribe(new Observer<QueryNewsContentAckBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final QueryNewsContentAckBody body) {
                        // Logs the content type joined directly to the content, with no separator
                        // between them.
                        Log.e("YC", "新闻独条内容获取=" + body.getContentType()+body.getContent());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNewsDetailLoaded(body);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getMessage may return null, so onNewsDetailFailed can receive
                                // null.
                                callback.onNewsDetailFailed(e.getMessage());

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
     * Both methods run on the UI thread via runOnUiThread.
     */
    public interface NewsDetailCallback {
        void onNewsDetailLoaded(QueryNewsContentAckBody body);

        void onNewsDetailFailed(String msg);
    }
}
