/*
 * Shows the help page in a ProgressWebView. After layout, a NewsListLoader is asked for the
 * helpPage content of type 4, passing the login phone only when the user is logged in. The first
 * item of the reply decides what is shown: a URL item is opened as a page, while an HTML item is
 * prefixed with a mobile viewport meta tag, converted by RichText2Html and loaded as inline data.
 * An empty list or a loader error shows the request-exception toast. The web view is set up in
 * onCreateInitView and torn down in onDestroy.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.utils.RichText2Html;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.AppHelper;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.NewsListLoader;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei_suizhou.view.ProgressWebView;

public class ActivityUsehelpNet extends NormalTitleActivity {
    private ProgressWebView webView;
    /**
     * This content type code is sent with the helpPage query in loadHelpPage.
     */
    private String helpType = "4";

    @Override
    protected void afterLayout() {
        super.afterLayout();
        loadHelpPage();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.usehelp_title));
        webView = (ProgressWebView) findViewById(R.id.pwv_help);
        initWebSettings();

    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_usehelp_new);
    }

    private void initWebSettings() {
        // JavaScript, popups, DOM storage and database storage are all enabled, and the cache is
        // bypassed, so each load fetches fresh content from the network.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 打开JavaScript支持
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JavaScript弹窗
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDomStorageEnabled(true);//可以使用 localStorage 进行存储
        settings.setDatabaseEnabled(true);// 启用数据库

        // The single-column layout, with wide viewport and overview mode off, keeps content at the
        // device width instead of a desktop-width canvas.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setUseWideViewPort(false);

        settings.setBlockNetworkImage(false);
    }

    private void loadHelpPage() {
        NewsListLoader loader = new NewsListLoader(this, new NewsListLoader.NewsListCallback() {
            @Override
            public void onNewsLoaded(QueryNewsListAckBody body) {
                // An empty content list aborts with the request-exception toast before any item is
                // read.
                if(AppHelper.isListEmpty(body.getContentList())) {
                    ToastUtils.showToast(ActivityUsehelpNet.this, getString(R.string.app_request_exception_msg));
                    return;
                }
                // Only the first item is used. A content type other than URL or HTML matches
                // neither branch, and nothing is loaded.
                if (body.getContentList().get(0).getContentType().equals("URL")) {
                    Log.e("YC", "url新闻广告" + body.getContentList().get(0).getContentDesc());
                    loadUrlPage(body.getContentList().get(0).getContent());
                } else if (body.getContentList().get(0).getContentType().equals("HTML")) {
                    Log.e("YC", "html新闻广告");
                    // The viewport tag pins the width to the device at scale 1.0 and disables user
                    // scaling, so HTML fragments render at phone size.
                    String meta = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,viewport-fit=cover\">";
                    // The meta tag is prepended before conversion, so RichText2Html receives it as
                    // part of the content string.
                    String richData = RichText2Html.INSTANCE.transContent(meta + body.getContentList().get(0).getContent());
                    // built in webview
                    webView.loadDataWithBaseURL(null,richData, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onNewsError(String error) {
                ToastUtils.showToast(ActivityUsehelpNet.this, getString(R.string.app_request_exception_msg));
            }
        });
        // Logged-out users send an empty phone string instead of a number.
        loader.loadNews("helpPage", sharePreferenceLogin.getLoginStatus() ? sharePreferenceLogin.getLoginPhone() : "", helpType);
    }

    private void loadUrlPage(String urlPath){
        webView.loadUrl(urlPath);
        LogUtils.d("url=" + urlPath);
        // The client cancels the load on any SSL certificate error instead of proceeding, so such
        // a page shows no content.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is released once the activity
        // ends.
        webView.removeAllViews();
        webView.destroy();
    }
}
