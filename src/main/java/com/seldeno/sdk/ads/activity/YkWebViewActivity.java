/*
 * Shows an ad's landing page full screen in a WebView, reading the ad from the ADS_BEAN_DATA
 * intent extra. URLs containing .apk open a download confirmation dialog, http(s) URLs load in
 * place, and any other scheme is handed to an external app through an ACTION_VIEW intent. When
 * that launch succeeds, each deep-link URL of the ad is queued on YKThreadExecutor as a
 * DeepLinkTask. When it fails, or a main-frame page load errors, each failure URL is queued as a
 * FailUrlTask. The back button walks the WebView history before finishing the activity.
 */
package com.seldeno.sdk.ads.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.ConfirmDownloadDialog;

import java.util.Iterator;
import java.util.List;

/**
 * 功能描述：广告落地页网页界面
 */
public class YkWebViewActivity extends Activity {

    private WebView webView;

    private ImageView backButton;

    private TextView titleView;

    /**
     * Set once at the end of onCreate; it is the empty string when no ad arrived with the intent.
     */
    private String landingUrl;

    /**
     * Stays null when the intent carries no ADS_BEAN_DATA extra, so every tracking branch below
     * checks it before reading URL lists.
     */
    private YKAdResponse.AdsBean adsBean;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykad_activity_web_view);

        if (null != getIntent()) {
            adsBean = (YKAdResponse.AdsBean) getIntent().getSerializableExtra("ADS_BEAN_DATA");
        }

        // Below API 16 the window flag hides the status bar; from 16 on, the decor view's system
        // UI flag does it and the action bar, when present, is hidden as well.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }

        backButton = findViewById(R.id.yk_webview_back);
        titleView = findViewById(R.id.yk_webview_title);
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setBlockNetworkImage(false);
        // File and content access let the page reach local files and content provider URIs; DOM
        // storage is needed by pages that use localStorage.
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSavePassword(true);//设置当用户有设置密码需求时，应该如何处理
        webSettings.setSaveFormData(true);//设置是否支持保存表格数据。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through pages visited inside the WebView and closes the
                // activity only once there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains(".apk")) {
                    ConfirmDownloadDialog confirmDownloadDialog = new ConfirmDownloadDialog(YkWebViewActivity.this);
                    confirmDownloadDialog.setConfirmDownloadListener(new ApkDownloadConfirmListener(YkWebViewActivity.this, url));
                    confirmDownloadDialog.show();
                    Toast.makeText(YkWebViewActivity.this, "开始下载……", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    // For every non-.apk URL the scheme decides: false lets WebView load it, true
                    // means it was handed off.
                    return handleNonHttpUrl(url);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based callback used from API 21 delegates to the string overload, so
                // both entry points share one set of rules.
                if (Build.VERSION.SDK_INT >= 21) {
                    Uri uri = request.getUrl();
                    return shouldOverrideUrlLoading(view, uri.toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty title leaves the previous text in place rather than clearing the title
                // bar.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP status errors are passed on unchanged and do not trigger failure tracking.
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The error is logged and the load is cancelled, so a page with a certificate
                // error is not shown.
                YkLogUtil.e("webView url : " + sslError);
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only main-frame failures are reported; a failing image or script does not queue
                // anything. Each dp_fail_url entry becomes one FailUrlTask, so three URLs queue
                // three requests.
                if (adsBean != null && request.isForMainFrame()) {
                    List<String> urls = adsBean.getDp_fail_url();
                    if (urls != null && !urls.isEmpty()) {
                        for (String url : urls) {
                            YKThreadExecutor.getInstance().addTask(new FailUrlTask(YkWebViewActivity.this, url));
                        }
                    }
                }
            }

            /**
             * 外链处理
             * @param context
             * @param uri
             * @return
             */
            private boolean openExternalUri(Context context, String uri) {
                // Builds a browsable VIEW intent; clearing component and selector leaves the
                // target to intent resolution, and NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager packageManager = context.getPackageManager();
                try {
                    // A null resolution is turned into ActivityNotFoundException so that "no
                    // handler" and a throwing startActivity both land in the catch block that
                    // queues the failure URLs.
                    ComponentName componentName = intent.resolveActivity(packageManager);
                    if (componentName != null) {
                        context.startActivity(intent);
                        // Deep-link URLs are queued only after startActivity returned without
                        // throwing, one DeepLinkTask per entry.
                        if (adsBean != null) {
                            List urls = adsBean.getDeepLinked_url();
                            if (urls != null && !urls.isEmpty()) {
                                String url;
                                Iterator<String> iterator = urls.iterator();
                                while (iterator.hasNext()) {
                                    url = iterator.next();
                                    YKThreadExecutor.getInstance().addTask(new DeepLinkTask(YkWebViewActivity.this, url));
                                }
                            }
                        }
                    } else {
                        throw new ActivityNotFoundException(uri);
                    }
                } catch (Exception e) {
                    if (adsBean != null) {
                        List urls = adsBean.getDp_fail_url();
                        if (urls != null && !urls.isEmpty()) {
                            String url;
                            Iterator<String> iterator = urls.iterator();
                            while (iterator.hasNext()) {
                                url = iterator.next();
                                YKThreadExecutor.getInstance().addTask(new FailUrlTask(YkWebViewActivity.this, url));
                            }
                        }
                    }
                }
                // True on success and on failure alike, so WebView never tries to load the
                // non-http URL itself.
                return true;
            }

            // http(s) 链接交给 WebView 加载，其他协议尝试用外部应用打开
            private boolean handleNonHttpUrl(String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                return openExternalUri(YkWebViewActivity.this, url);
            }
        });
        // With no ad the WebView is asked to load the empty string.
        landingUrl = adsBean != null ? adsBean.getLanding_page() : "";
        webView.loadUrl(landingUrl);
    }
}
