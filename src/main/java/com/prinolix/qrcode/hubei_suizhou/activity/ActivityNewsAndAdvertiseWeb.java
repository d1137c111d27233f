/*
 * Shows a news or advertisement item in a progress web view. The title comes from the launch
 * intent, and the content is fetched by the "contentid" extra once layout is done. A content type
 * of "URL" is loaded as a page; any other type is treated as rich text, turned into HTML and
 * loaded as inline data.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.NewsDetailQuery;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.view.ProgressWebView;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody;
import com.valteren.whpe.qrcode.utils.RichText2Html;

/**
 * 新闻与广告详情：按contentid查询内容，"URL"直接加载，其余按富文本转HTML显示
 */
public class ActivityNewsAndAdvertiseWeb extends ParentActivity implements NewsDetailQuery.NewsDetailCallback {
    private ProgressWebView webView;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onCreateInitView() {
        webView = findViewById(R.id.pwv_web);
        // JavaScript is enabled for both loaded pages and converted HTML.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void afterLayout() {
        // Runs in afterLayout, after onCreateInitView has found webView, so the callback can
        // always use it.
        new NewsDetailQuery(this, this).queryNewsDetail(getIntent().getStringExtra("contentid"));
    }

    @Override
    public void onNewsDetailLoaded(QueryNewsContentAckBody body) {
        if ("URL".equals(body.getContentType())) {
            webView.loadUrl(body.getContent());
        } else {
            // A null base URL leaves relative links in the HTML without a base to resolve against.
            webView.loadDataWithBaseURL(null, RichText2Html.INSTANCE.transContent(body.getContent()), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onNewsDetailFailed(String msg) {
        ToastUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.app_request_exception_msg) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the web view releases its resources; it comes after super.onDestroy here.
        webView.destroy();
    }
}
