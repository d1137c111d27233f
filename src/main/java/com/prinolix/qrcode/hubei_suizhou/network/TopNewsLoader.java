/*
 * Requests the list of top items for a page and delivers it to a TopNewsCallback. Construction
 * records the activity and callback and parses the stored parameters into paramBean. loadTopNews
 * assembles the same header and request body as NewsListLoader and subscribes on a separate
 * thread. onNext and onError both hop to the main thread through runOnUiThread before calling
 * onTopNewsLoaded or onTopNewsError, so a listener may update views directly.
 */
package com.prinolix.qrcode.hubei_suizhou.network;

import android.app.Activity;
import android.util.Log;

import com.valteren.whpe.qrcode.QrcodeRequest;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TopNewsLoader {
    public TopNewsCallback listener;
    public Activity activity;
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();

    public TopNewsLoader(Activity activity, TopNewsCallback listener) {
        this.listener = listener;
        this.activity = activity;
        // The activity has to be a ParentActivity, since both its stored parameters and its
        // version name are read through that cast.
        paramBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(((ParentActivity) activity).sharePreferenceParam.getParamInfos(), paramBean);
    }

    public void loadTopNews(String pageChoose,String phoneNum,String spaceId) {
        final Head head = new Head();
        head.setAppId("YOUR_APP_ID");
        head.setAppVersion(((ParentActivity) activity).getLocalVersionName());
        head.setCityCode("03805270");
        // User id, token and parameter version are left empty; only the phone number in the body
        // identifies the user.
        head.setUid("");
        head.setToken("");
        head.setCityQrParamVersion("");
        final QueryNewsListRequestBody requestBody = new QueryNewsListRequestBody();
        requestBody.setPageChoose(pageChoose);
        requestBody.setPhoneNum(phoneNum);
        requestBody.setSpaceId(spaceId);
        // A fresh thread is started for each call; two quick calls may both be pending, and each
        // one reports back on its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                QrcodeRequest.Companion.getInstance("https://api.example/AppServer/").queryNewsList(head, requestBody).subscribe(new Observer<QueryNewsListAckBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final QueryNewsListAckBody body) {
                        Log.e("YC", "新闻列表获取=" + body.getSpaceId() + body.getPageChoose() + body.getContentList());
                        // 在主线程中更新UI
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The whole response body goes to the listener; choosing between
                                // banner and fallback image is left to onTopNewsLoaded.
                                listener.onTopNewsLoaded(body);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // 在主线程中更新UI
                        activity.runOnUiThread(new Runnable() {//出错提示
                            @Override
                            public void run() {
                                // getMessage() can return null, so the listener may receive a null
                                // error string.
                                listener.onTopNewsError(e.getMessage());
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

    // 定义回调接口
    public interface TopNewsCallback {
        void onTopNewsLoaded(QueryNewsListAckBody body);

        void onTopNewsError(String error);
    }

}
