/*
 * Generic web page screen: the caller passes a title and an address as the intent extras webtitle
 * and weburl; the title fills the header and the address loads into the layout's ProgressWebView
 * with JavaScript enabled.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.view.ProgressWebView;

/**
 * 带标题的网页：标题webtitle，加载weburl
 */
public class ActivityTitleWeb extends ParentActivity {
    private ProgressWebView webView;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("webtitle"));
    }

    @Override
    protected void onCreateInitView() {
        webView = findViewById(R.id.pwv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weburl"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
