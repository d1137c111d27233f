/*
 * Provides the shared base for ad views. Construction reads the requested ad size, lets the
 * subclass build its layout, then queues a request task on the shared executor. A good response is
 * stored in response and ads, and showContent is posted to the main thread for the subclass to
 * render, while failures reach the inner listener as errors. A touch listener records press and
 * release data into clickEvent, whose values later fill the click and impression tracking URLs.
 * openLink routes a click by the ad's jump type to a web page, a deep link, an APK download, a
 * VIEW intent or a mini-program launch done through reflection.
 */
package com.seldeno.sdk.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.activity.YkWebViewActivity;
import com.seldeno.sdk.ads.download.manager.AppDownloader;
import com.seldeno.sdk.ads.models.ClickEvent;
import com.seldeno.sdk.ads.models.Size;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.ads.request.AdRequestFactory;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKReqManager;
import com.seldeno.sdk.core.model.YKConfig;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.pi.IYKAD;
import com.seldeno.sdk.core.pi.IYKAdInnerListener;
import com.seldeno.sdk.core.tasks.AdContentTask;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.ConfirmDownloadDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 广告view的基类，具体的广告view需要继承该类
 */
public abstract class IxdevoAdsView extends RelativeLayout implements IYKAD {

    /**
     * Bound to the main looper, so work posted from the request thread, such as showContent, runs
     * where views may be touched.
     */
    protected Handler updateHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the lifecycle callbacks; every notify method below checks it for null, so events
     * are dropped while it is unset.
     */
    protected IYKAdInnerListener adInnerListener;

    /**
     * Requested ad size from the constructor's sizeInfo; stays 0 when a key is absent, which
     * IxdevoBanner treats as no fixed size.
     */
    protected float height = 0L;
    protected float width = 0L;
    /**
     * Set by loadContent; ads is only filled from a response whose return code is 200.
     */
    protected YKAdResponse response;
    public List<YKAdResponse.AdsBean> ads;
    /**
     * Collects touch points, click time, view size and response time; tracking URLs are rewritten
     * with these values through YKAggUtil.
     */
    public ClickEvent clickEvent = new ClickEvent();

    private String appKey;
    private String adid;

    private float mParentWidth;
    private float mParentHeight;
    /**
     * True once the finger has moved past YKAdConstants.TOUCH_DISTANCE since the last ACTION_DOWN;
     * a moved gesture does not count as a click.
     */
    private boolean touchMove;
    /**
     * When true, APK downloads wait for the user to confirm in a dialog; otherwise they start at
     * once.
     */
    private boolean isDownloadConfirm = true;

    /**
     * One shared instance that loadContent posts to updateHandler after a successful response.
     */
    final Runnable showContent = new Runnable() {
        @Override
        public void run() {
            IxdevoAdsView.this.showContent();
        }
    };

    protected abstract void showContent();

    protected abstract void initialize(Context context);

    public abstract void onConfirmDownload();

    public abstract void onCancelDownload();

    /**
     * Keys of sizeInfo are matched case-insensitively, so "Width" and "WIDTH" both set width;
     * other keys are ignored. initialize runs before loadView so the subclass views exist before
     * any result reaches showContent. Because both run inside this constructor, fields declared in
     * the subclass are not yet assigned when initialize is called.
     */
    public IxdevoAdsView(Context context, String appKey, String adid, Hashtable<String, Float> sizeInfo, boolean isDownloadConfirm) {
        super(context);
        Enumeration<String> enumeration = sizeInfo.keys();
        while (enumeration.hasMoreElements()) {
            String key = enumeration.nextElement();
            if (key.equalsIgnoreCase("width")) {
                width = sizeInfo.get(key);
                continue;
            }
            if (key.equalsIgnoreCase("height")) {
                height = sizeInfo.get(key);
            }
        }
        this.appKey = appKey;
        this.adid = adid;
        this.isDownloadConfirm = isDownloadConfirm;
        initialize(context);
        loadView();
    }

    /**
     * Runs the load as an AdContentTask on the shared YKThreadExecutor instead of on the calling
     * thread.
     */
    public void loadView() {
        YKThreadExecutor.getInstance().addTask(new AdContentTask<>(this));
    }

    public void onAdReceive() {
        if (listenerIsNotNull()) {
            adInnerListener.onAdReceive();
        }
    }

    public void onAdPresent() {
        if (listenerIsNotNull()) {
            adInnerListener.onAdPresent();
        }
    }

    public void onAdError(YKAdMessage error) {
        if (listenerIsNotNull()) {
            adInnerListener.onAddError(error);
        }

    }

    public void onAdClicked() {
        if (listenerIsNotNull()) {
            adInnerListener.onAdClick();
        }
    }

    public void downloadConfirmDialogHidden() {
        if (listenerIsNotNull()) {
            adInnerListener.onConfirmDialogHidden();
        }
    }

    public void downloadConfirmDialogShow() {
        if (listenerIsNotNull()) {
            adInnerListener.onConfirmDialogShow();
        }
    }

    /**
     * Tracks one gesture: down stores the start point, move flags a drag past the threshold, and
     * up records the release and fires at most one click. Drag distances use view-local
     * coordinates, while the stored points use raw screen coordinates.
     */
    protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        private float downX;
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchMove = false;
                    downX = event.getX();
                    downY = event.getY();
                    // Screen position of the press, kept for the click URL values.
                    clickEvent.downPoint = new Size((int) event.getRawX(), (int) event.getRawY());
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Example with a threshold of 30: down at x=100 and a move to x=120 gives 20,
                    // no drag; a move to x=140 gives 40 and touchMove becomes true. Either axis
                    // alone is enough.
                    float width = Math.abs(downX - event.getX());
                    float height = Math.abs(downY - event.getY());
                    // 大于30才算move
                    if (width > YKAdConstants.TOUCH_DISTANCE) {
                        touchMove = true;
                    }
                    if (height > YKAdConstants.TOUCH_DISTANCE) {
                        touchMove = true;
                    }
                    YkLogUtil.d("touchMove: " + touchMove);
                    // Move events are consumed here and never reach onTouchEvent.
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickEvent.upPoint = new Size((int) event.getRawX(), (int) event.getRawY());
                    clickEvent.clickTime = String.valueOf(System.currentTimeMillis());
                    // The size stored is that of this ad view, not of v.
                    clickEvent.viewWidth = getWidth();
                    clickEvent.viewHeight = getHeight();
                    // 拖动不算点击；松开只在这里点击一次，再交给onTouchEvent时按取消处理
                    if (!touchMove) {
                        v.performClick();
                    }
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            } catch (Throwable t) {
                // Errors while recording are printed, and the event is still passed on to
                // onTouchEvent.
                t.printStackTrace();
            }
            // Down events and the rewritten up events go on to the view's normal touch handling,
            // whose result is returned.
            return IxdevoAdsView.this.onTouchEvent(event);
        }
    };

    public final boolean listenerIsNotNull() {
        return adInnerListener != null;
    }

    public void setAdInnerListener(
            IYKAdInnerListener adInnerListener) {
        this.adInnerListener = adInnerListener;
    }

    /**
     * Only detaches the view from its parent; the listener and loaded ads are kept.
     */
    public void destroy() {
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

    /**
     * Reports the same error text as a failed request, so the listener cannot tell a timeout apart
     * from it.
     */
    public void timeout() {
        onAdError(new YKAdMessage(YKAdConstants.ERROR,
                "request ad failed!"));
    }


    @Override
    public void getAdContent() {
        loadContent();
    }


    /**
     * Makes the request synchronously with an AdRequestFactory request and YKConfig's ad URL,
     * blocking its thread until YKReqManager returns. A null response or any return code other
     * than 200 becomes an error; on success the view work is posted to the main thread rather than
     * done here.
     */
    private void loadContent() {
        response = YKReqManager.getInstance().getAd(AdRequestFactory.buildRequest(getContext(), appKey, adid), YKConfig.getYkAdUrl());
        try {
            if (response != null && response.getReturn_code() == 200) {
                // Stamped before showing, so later tracking URLs can carry when the response
                // arrived.
                clickEvent.responseTime = String.valueOf(System.currentTimeMillis());
                ads = response.getAds();
                updateHandler.post(showContent);
            } else {
                YkLogUtil.d("response is null");
                onAdError(new YKAdMessage(YKAdConstants.ERROR, "request ad failed!"));
            }
        } catch (Throwable e) {
            // Exceptions while handling the response are reported as the same generic error.
            YkLogUtil.e("Uncaught exception in adRequest thread e = " + e);
            onAdError(new YKAdMessage(YKAdConstants.ERROR, "request ad failed!"));
            YkLogUtil.e(e.getMessage());
        }
        YkLogUtil.d("finishing adRequest thread");
    }

    /**
     * 默认从第一个广告item点击
     */
    public void openLink() {
        openLink(0);
    }

    /**
     * adsBean 数组
     *
     * @param index 根据index对应响应的item广告位
     */
    public void openLink(int index) {
        // An empty or unset ads list makes a click do nothing, not even tracking. index must lie
        // within ads, as get is called without a range check.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        YKAdResponse.AdsBean adsBean = ads.get(index);
        if (adsBean != null) {
            YkLogUtil.d("上报点击事件： ");
            List<String> click_url = adsBean.getClick_url();
            if (click_url != null && !click_url.isEmpty()) {
                // Each click URL is filled with clickEvent values and sent as its own background
                // request; empty results are skipped by doClicking.
                for (String url : click_url) {
                    doClicking(YKAggUtil.replaceOne(url, clickEvent));
                }
            }
            // Jump type picks the route: 0 goes through openWeb, 1 and 2 open landing_page with a
            // VIEW intent, 3 launches a mini-program; any other value only sends the click
            // tracking.
            if (adsBean.getMini_jump_type() == 0 ) {  // 落地页、深链或下载
                openWeb(adsBean);
            } else if (adsBean.getMini_jump_type() == 1 || adsBean.getMini_jump_type() == 2) {  // 以VIEW意图打开落地页
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(adsBean.getLanding_page()));
                    intent.setAction("android.intent.action.VIEW");
                    // NEW_TASK lets startActivity work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    YkLogUtil.e("打开落地页失败" + e.getMessage());
                }
            } else if (adsBean.getMini_jump_type() == 3) { // 跳转微信小程序
                String wx_appID = YKConfig.WX_AppID;
                String mAppId = adsBean.getAppid();
                String mPath = adsBean.getPath();
                // WX_AppID, appid and path must all be non-empty before any reflection is
                // attempted.
                if (wx_appID.length() == 0) {
                    YkLogUtil.d("WX_AppID为空，请查看Acme SDK初始化是否给YKConfig的WX_AppID赋值");
                    return;
                }
                if (mAppId.length() == 0 || mPath.length() == 0) {
                    YkLogUtil.d("Appid或者path为空，请排查广告下数据是否正常");
                    return;
                }

                try {
                    // If the SDK class is not on the classpath, forName throws and the catch below
                    // logs it, so the jump ends with a log line.
                    final Class<?> wXAPIFactory = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");

                    if (wXAPIFactory == null) {
                        YkLogUtil.d("未集成微信SDK，不处理跳转");
                        return;
                    }

                    // createWXAPI方法，不存在会报NoSuchMethodException异常
                    Method createWXAPI = wXAPIFactory.getDeclaredMethod("createWXAPI", Context.class, String.class);
                    createWXAPI.setAccessible(true);
                    // createWXAPI is static, so the class object passed as receiver is ignored by
                    // invoke.
                    Object IWXAPI_create = createWXAPI.invoke(wXAPIFactory, getContext(), wx_appID);
                    final Class<?> wX_API_create = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");

                    // isWXAppInstalled方法会返回微信是否安装,不存在也会报NoSuchMethodException异常
                    Method isWXAppInstalledAndSupported = wX_API_create.getDeclaredMethod("isWXAppInstalled");
                    isWXAppInstalledAndSupported.setAccessible(true);
                    boolean isWXAppInstalled = (boolean) isWXAppInstalledAndSupported.invoke(IWXAPI_create);

                    if (!isWXAppInstalled) {
                        YkLogUtil.d("未安装微信，不处理跳转");
                        return;
                    }


                    // Req is a nested class, hence the $ in its binary name; newInstance needs an
                    // accessible no-argument constructor.
                    final Class<?> WXLaunchMiniProgram_Req = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");

                    Object req = WXLaunchMiniProgram_Req.newInstance();
                    Field field = WXLaunchMiniProgram_Req.getDeclaredField("userName");
                    field.set(req, mAppId);

                    field = WXLaunchMiniProgram_Req.getDeclaredField("path");
                    field.set(req, mPath);

                    // 正式版0：、开发板1：、体验版2
                    field = WXLaunchMiniProgram_Req.getDeclaredField("miniprogramType");
                    field.set(req, 0);

                    final Class<?> BaseReq = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");

                    // sendReq is looked up with BaseReq as its parameter type, so the Req instance
                    // is passed to it as a BaseReq.
                    Method sendReq = wX_API_create.getDeclaredMethod("sendReq", BaseReq);
                    sendReq.setAccessible(true);
                    sendReq.invoke(IWXAPI_create, req);
                } catch (Exception e) {
                    YkLogUtil.e("反射方法调用异常" + e.getMessage());
                }
            }
        }
    }

    /**
     * Sends a GET on the shared executor and discards the result of get.
     */
    public void doClicking(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YKThreadExecutor.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                YKReqManager.getInstance().get(url);
            }
        });
    }

    /**
     * Unlike click URLs, the impression list is rewritten in one call before each URL gets its own
     * background GET. A null list sends nothing.
     */
    public void doImpressionTrack(List<String> impressionTracks) {
        if (impressionTracks == null) return;
        for (final String url : YKAggUtil.replaceClickEvents(impressionTracks, clickEvent)) {
            YKThreadExecutor.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    YKReqManager.getInstance().get(url);
                }
            });
        }
    }

    /**
     * Download wins over deep link, which wins over the in-app page, so a bean flagged for both
     * download and deep link only takes the download path.
     */
    protected void openWeb(YKAdResponse.AdsBean bean) {
        if (bean.isDownloadApk()) {
            showApkDialog(bean);
            return;
        }
        if (bean.isDeepLink()) {
            startDeepLink(bean);
            return;
        }
        openh5(bean);
    }

    private void openh5(YKAdResponse.AdsBean bean) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), YkWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing the bean through putExtra requires AdsBean to be Serializable or Parcelable.
        intent.putExtra("ADS_BEAN_DATA", bean);
        getContext().startActivity(intent);
    }

    private void startDeepLink(YKAdResponse.AdsBean bean) {
        if (getContext() == null) {
            return;
        }
        try {
            // A context that is not an Activity throws ClassCastException here, which lands in the
            // catch and falls back to the web page.
            Activity context = (Activity) getContext();
            String deepLinkUrl = bean.getDeepLink_url();
            if (TextUtils.isEmpty(deepLinkUrl)) {
                // An empty deep link takes the same fallback path as a failed start.
                throw new IllegalAccessException("url can not null");
            }
            YkLogUtil.e("deepLinkUrl " + deepLinkUrl);
            if (context != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLinkUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Success URLs are reported only after startActivity returns without throwing.
            reportDeeplinked(bean.getDeepLinked_url());
        } catch (Exception e) {
            // Fallback: open the landing page in YkWebViewActivity and report dp_fail_url instead
            // of the success list.
            openh5(bean);
            reportDeeplinked(bean.getDp_fail_url());
        }
    }

    private void reportDeeplinked(final List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (final String url : urls) {
            YKThreadExecutor.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    YKReqManager.getInstance().get(url);
                }
            });
        }
    }

    private void showApkDialog(final YKAdResponse.AdsBean adsBean) {
        // In the dialog, confirm starts the download and then notifies the subclass, cancel only
        // notifies it, and showing it reports downloadConfirmDialogShow to the listener.
        if (isDownloadConfirm) {
            ConfirmDownloadDialog dialog = new ConfirmDownloadDialog(getContext());
            dialog.setConfirmDownloadListener(new ConfirmDownloadDialog.IConfirmDownloadListener() {
                @Override
                public void cancelDownload() {
                    onCancelDownload();
                }

                @Override
                public void confirmDownload() {
                    downloadApk(adsBean);
                    onConfirmDownload();
                }

                @Override
                public void onShow() {
                    downloadConfirmDialogShow();
                }
            });
            dialog.show();
        } else {
            downloadApk(adsBean);
        }
    }

    /**
     * The landing page is used as the download URL; the deep link is only logged. A null bean or
     * an empty landing page starts nothing.
     */
    public void downloadApk(final YKAdResponse.AdsBean adsBean) {
        String deepLinkUrl = null;
        String mainUrl = null;
        if (adsBean != null) {
            deepLinkUrl = adsBean.getDeepLink_url();
            mainUrl = adsBean.getLanding_page();
            YkLogUtil.d("deepLinkUrl : " + deepLinkUrl + "\t" + mainUrl);
        }

        final String url;
        if (!TextUtils.isEmpty(mainUrl)) {
            url = mainUrl;
        } else {
            url = null;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Toast.makeText(getContext(), "开始下载……", Toast.LENGTH_SHORT).show();

        // The downloader comes from getInstance and every download uses the same file name, so its
        // fields are overwritten before each start.
        final AppDownloader downloader = AppDownloader.getInstance(getContext());
        downloader.fileName = "YK_DOWNLOAD.apk";
        downloader.url = url;
        downloader.iconResId = R.drawable.ic_launcher;
        downloader.start();
    }
}
