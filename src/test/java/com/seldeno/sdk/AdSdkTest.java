/*
 * Tests the SDK under Robolectric against a fresh local AdServer for each test, whose port goes
 * into the "seldeno.server" property. A host listener and an inner listener push short strings
 * into one shared queue, which tests read with timed polls, copies or settle(). The tests cover
 * the manifest-built adapter registry, config fetches and no-ad reports for each view type, config
 * pre-pulling, the landing-page screen, splash countdowns, ad views fed ads directly, and tap,
 * drag and link handling. Tests idle the main looper explicitly so that posted callbacks run.
 */
package com.seldeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixdevo.agg_ks.KSInterstitialAdapter;
import com.seldeno.sdk.ads.activity.YkWebViewActivity;
import com.seldeno.sdk.ads.adapters.YKBannerAdapter;
import com.seldeno.sdk.ads.adapters.YKSplashAdapter;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.ads.view.IxdevoBanner;
import com.seldeno.sdk.ads.view.IxdevoInterstitialAd;
import com.seldeno.sdk.ads.view.IxdevoSplash;
import com.seldeno.sdk.channel.ykcsj.CSJBannerAdapter;
import com.seldeno.sdk.channel.ykgdt.GdtNativeBannerAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.config.ConfigLoader;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.constants.YKRunMode;
import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.model.YKAdSourceData;
import com.seldeno.sdk.core.pi.ISplashCountDownListener;
import com.seldeno.sdk.core.pi.IYKAdInnerListener;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.yklogic.SplashManager;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server: setUp
     * starts it and tearDown stops it.
     */
    private final AdServer server = new AdServer();
    /**
     * Both listeners write here. A blocking queue lets a test wait, with a timeout, for callbacks
     * posted from other threads.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private Activity activity;
    private YKADManager manager;

    /** Records what the SDK reports, as "onNoAD 10000". */
    private final IYKSplashAdListener listener = new IYKSplashAdListener() {
        public void onADTick(long ms) { events.add("onADTick"); }
        public void onADReceive(View view) { events.add("onADReceive"); }
        public void onADPresent() { events.add("onADPresent"); }
        public void onADClicked() { events.add("onADClicked"); }
        public void onADDismissed() { events.add("onADDismissed"); }
        // Only the code is kept, so assertions compare strings such as "onNoAD 10000".
        public void onNoAD(YKAdMessage msg) { events.add("onNoAD " + msg.getCode()); }
        public void onADClose() { events.add("onADClose"); }
        public void onADLeftApplication() { events.add("onADLeftApplication"); }
    };

    /** Records what an ad view reports to its adapter, as "error 10000". */
    private final IYKAdInnerListener inner = new IYKAdInnerListener() {
        public void onAdReceive() { events.add("receive"); }
        public void onAdPresent() { events.add("present"); }
        public void onAdClick() { events.add("click"); }
        // The dialog callbacks record nothing, so they never show up in events.
        public void onConfirmDialogShow() { }
        public void onConfirmDialogHidden() { }
        public void onAddError(YKAdMessage msg) { events.add("error " + msg.getCode()); }
    };

    /** The SDK's own ad views, shown from given ads instead of their ad request. */
    static class Banner extends IxdevoBanner {
        Banner(Context context) { super(context, "key1", "101", new Hashtable<>(), 0, false); }
        /**
         * loadView is emptied so the view's ads come only from show().
         */
        @Override public void loadView() { }
        /**
         * Sets the inherited ads list, then calls showContent directly.
         */
        void show(List<YKAdResponse.AdsBean> list) { ads = list; showContent(); }
    }

    static class Interstitial extends IxdevoInterstitialAd {
        Interstitial(Context context) { super(context, "key1", "601", new Hashtable<>(), false); }
        @Override public void loadView() { }
        void show(List<YKAdResponse.AdsBean> list) { ads = list; showContent(); }
    }

    static class Splash extends IxdevoSplash {
        Splash(Context context) { super(context, "key1", "301", new Hashtable<>(), false); }
        /**
         * Splash has no show(), so tests set its ads field themselves.
         */
        @Override public void loadView() { }
    }

    /** Runs the main looper until n events are in (or 5 s pass), a little longer, and takes them all. */
    private List<String> settle(int n) throws InterruptedException {
        // Stops once n events are in or after 100 rounds of about 50 ms, roughly 5 s. Each round
        // idles the looper first so that posted callbacks can add events.
        for (int i = 0; i < 100 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The extra wait and idle let late events arrive, so an unexpected duplicate makes the
        // drained list longer and the equality check fails.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = new ArrayList<>();
        // Draining empties the queue, so the next settle starts from nothing.
        events.drainTo(got);
        return got;
    }

    @Before
    public void setUp() throws Exception {
        // The property is cleared in tearDown so that no test inherits another test's server
        // address.
        System.setProperty("seldeno.server", "http://127.0.0.1:" + server.start(0) + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is made after the property is set.
        manager = new YKADManager(activity).init();
    }

    @After
    public void tearDown() {
        System.clearProperty("seldeno.server");
        server.stop();
    }

    /**
     * One slot with the given show type and two sources, so that the SDK has more than one source
     * to go through.
     */
    private void seed(String adid, int showType) {
        server.addSlot("key1", adid, showType, 1080, 1920);
        server.addSource("key1", adid, "net1", "media1", "1001");
        server.addSource("key1", adid, "net2", "media2", "1002");
    }

    @Test
    public void initRegistersChannelAdaptersFromManifest() {
        // setDebug flips the static YkLogUtil.isDebug. The test switches back to RELEASE at the
        // end because the static flag outlives the test.
        manager.setDebug(YKRunMode.DEBUG);
        assertTrue(YkLogUtil.isDebug);
        YKChannelRegistryManager registry = YKChannelRegistryManager.getInstance(activity);
        // Lookups take an integer ad type. A type with no registered adapter, such as 3, gives
        // null rather than an exception.
        assertEquals(YKSplashAdapter.class, registry.adapterClassForAdType(163));
        assertEquals(CSJBannerAdapter.class, registry.adapterClassForAdType(141));
        assertEquals(GdtNativeBannerAdapter.class, registry.adapterClassForAdType(151));
        assertEquals(KSInterstitialAdapter.class, registry.adapterClassForAdType(186));
        assertNull(registry.adapterClassForAdType(3));
        manager.setDebug(YKRunMode.RELEASE);
        assertFalse(YkLogUtil.isDebug);
    }

    /** The hidden source names match no adapter, so every source is skipped and the host hears onNoAD. */
    @Test
    public void eachViewFetchesItsConfigAndReportsNoAd() throws Exception {
        // This static value shows up in the banner's request as "i_merchant_codem7", with no
        // separator between name and value.
        YKADManager.merchantId = "m7";
        seed("301", 3);
        seed("101", 1);
        seed("601", 6);
        // Each view is requested only after the previous no-ad arrives, so server.requests is
        // ordered: splash, then banner, then interstitial.
        YKAdsLayout splash = manager.getSplashAdView(activity, null, "key1", "301", listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        YKAdsLayout banner = manager.getBannerView(activity, "key1", "101", 360, 60, listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        YKAdsLayout interstitial = manager.getInterstitialView(activity, "key1", "601", listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        // Exactly three requests means one config fetch per view and no retries.
        assertEquals(3, server.requests.size());
        assertTrue(server.requests.get(0).contains("adid301"));
        assertTrue(server.requests.get(1).contains("i_merchant_codem7"));
        assertNotNull(splash.findViewById(R.id.flContent));
        assertEquals("601", interstitial.adid);

        banner.onPause();
        banner.onResume();
        // A rotation goes through the sources again and reports a second no-ad.
        banner.rotateAd();
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        banner.setClosed(true);
        banner.rotateAd();
        // Once the banner is closed, rotateAd reports nothing within 300 ms.
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        banner.onDestroy();
    }

    @Test
    public void prePullConfigRefetchesStoredAdids() throws Exception {
        // Nothing is stored for key2 yet, so this pre-pull makes no request. The count of 2 below
        // is the banner's fetch plus the second pre-pull.
        new YKADManager(activity).prePullConfig("key2");
        server.addSlot("key2", "102", 1, 640, 100);
        server.addSource("key2", "102", "net1", "media1", "1001");
        manager.getBannerView(activity, "key2", "102", 320, 50, listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        ConfigLoader loader = ConfigLoader.InstanceHolder.getInstance();
        // The cache entry is removed so that the check at the end can only pass if the second
        // pre-pull fetched it again. The width 640 comes from addSlot's 640 by 100.
        loader.configCache.remove("102");

        manager.prePullConfig("key2");
        // Waits up to about 5 s for the background fetch to reach the server.
        for (int i = 0; i < 100 && server.requests.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, server.requests.size());
        assertEquals(640, loader.configCache.get("102").getSupportAdSize().getWidth());
    }

    @Test
    public void webScreenLoadsLandingPage() throws Exception {
        YKAdResponse.AdsBean ad = new YKAdResponse.AdsBean();
        ad.setLanding_page("http://127.0.0.1/landing.html");
        // Points the deep-link failure report at the local server so that it appears in
        // server.requests.
        ad.setDp_fail_url(Collections.singletonList(System.getProperty("seldeno.server") + "getDispatcherConfig/dpfail"));
        Intent intent = new Intent(activity, YkWebViewActivity.class).putExtra("ADS_BEAN_DATA", ad);
        YkWebViewActivity screen = Robolectric.buildActivity(YkWebViewActivity.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        // The shadow WebView records the loaded URL instead of fetching it.
        assertEquals("http://127.0.0.1/landing.html", shadowOf(webView).getLastLoadedUrl());

        // Links come through the request-based override: an APK asks first, a deep link no app opens is reported.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An .apk link is intercepted and a dialog is shown before anything else happens.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://127.0.0.1/app.apk")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No app handles this scheme, so the link is intercepted and its dp_fail_url is requested.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("nosuchapp://open")));
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The failure report is the only request, so the landing-page load and the APK link never
        // contacted the server.
        assertEquals(Collections.singletonList("/getDispatcherConfig/dpfail"), server.requests);
        screen.findViewById(R.id.yk_webview_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a main-frame GET with a gesture and no headers, so the request-based overload of
     * shouldOverrideUrlLoading is the one exercised.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** After the last no-ad the countdown reports nothing more; an adapter's load and show keep their names. */
    @Test
    public void layoutReportsNoAdOnceAndAdapterEventsByName() throws Exception {
        seed("102", 1);
        YKBannerView banner = manager.getBannerView(activity, "key1", "102", 360, 60, listener);
        activity.setContentView(banner);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        // Advancing 11 s of virtual time produces no further events, so the countdown stays silent
        // after the final no-ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));

        YKBannerAdapter adapter = new YKBannerAdapter();
        // The adapter's receive and present reach the host listener as onADReceive then
        // onADPresent, in that order.
        adapter.setParameter(banner, null);
        adapter.onAdReceive();
        adapter.onAdPresent();
        shadowOf(Looper.getMainLooper()).idle();
        // Copying reads events without draining them, so they are cleared explicitly on the next
        // line.
        assertEquals(Arrays.asList("onADReceive", "onADPresent"), new ArrayList<>(events));
        events.clear();

        banner.adsConfigManager = null; // as when no manager is registered for the layout's type
        // With no config manager, starting rotation and running 11 s must neither throw nor report
        // anything.
        banner.startRotateAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(events.isEmpty());
    }

    @Test
    public void splashCountdownRunsOneChainAndAdapterNeedsNoConfigManager() throws Exception {
        seed("302", 3);
        YKSplashView splash = manager.getSplashAdView(activity, null, "key1", "302", listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        splash.setSplashCountDownListener(new ISplashCountDownListener() {
            public void onSplashTick(int time) { events.add("tick " + time); }
            public void onTimeOut() { events.add("timeout"); }
        });
        splash.setSplashCountDown(1000); // a 10 ms step
        splash.startSplashCountdown();
        splash.stopSplashCountdown(); // a quick pause and resume
        splash.startSplashCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Exactly three ticks, each 10 below the one before, show that the stop and restart left
        // one running chain. A leftover chain would add ticks.
        assertEquals(Arrays.asList("tick 990", "tick 980", "tick 970"), new ArrayList<>(events));

        // The splash adapter builds its ad view even when the layout has no config manager.
        SplashManager config = splash.adsConfigManager;
        splash.adsConfigManager = null;
        YKSplashAdapter adapter = new YKSplashAdapter();
        adapter.setParameter(splash, new YKAdSourceData());
        // The test passes only if handle() returns without throwing on an empty YKAdSourceData and
        // no config manager.
        adapter.handle();
        splash.adsConfigManager = config;
    }

    @Test
    public void adViewsReportAnEmptyOrBrokenAdOnce() throws Exception {
        YKAdResponse.AdsBean noImage = new YKAdResponse.AdsBean();
        YKAdResponse.AdsBean badImage = new YKAdResponse.AdsBean();
        badImage.setCrativeImg(new YKAdResponse.AdsBean.CrativeImg());
        // The URL points at a path on the local server that was never set up, so the image load
        // fails.
        badImage.getCrativeImg().setCreative_url(System.getProperty("seldeno.server") + "missing.png");
        Banner banner = new Banner(activity);
        banner.setAdInnerListener(inner);
        banner.show(Collections.singletonList(noImage));
        banner.show(Collections.singletonList(badImage));
        // An ad with no image fails at once. The broken image is received first and then fails.
        // Each ad reports its error exactly once.
        assertEquals(Arrays.asList("error 10000", "receive", "error 10000"), settle(3));

        Interstitial interstitial = new Interstitial(activity);
        interstitial.setAdInnerListener(inner);
        // An empty ad list also gives a single error.
        interstitial.show(Collections.<YKAdResponse.AdsBean>emptyList());
        assertEquals(Collections.singletonList("error 10000"), settle(1));
    }

    /**
     * Sends down at (10, 10), then a move and an up at (10, toY) 50 and 100 ms later. A toY of 12
     * stays within touch slop as a tap, while 100 becomes a drag.
     */
    private static void touch(View view, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void adViewClicksOncePerTapLeavesHostAndOpensLinks() throws Exception {
        Splash splash = new Splash(activity);
        FrameLayout host = new FrameLayout(activity);
        // A plain sibling under the splash, so that after destroy the host keeps exactly one
        // child.
        host.addView(new View(activity));
        host.addView(splash);
        activity.setContentView(host);
        View image = splash.findViewById(R.id.content_image);
        View.OnClickListener click = v -> events.add("click");
        image.setOnClickListener(click);
        // The same listener sits on both the image and the ad view. One "click" across a tap and a
        // drag means the tap fired once and the drag fired nothing.
        splash.setOnClickListener(click); // a host listening on the ad view too
        touch(image, 12); // a tap
        touch(image, 100); // a drag
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("click"), new ArrayList<>(events));

        splash.destroy();
        assertEquals(1, host.getChildCount());
        assertNull(splash.getParent());

        // A VIEW link opens from an application context; without a landing page nothing opens.
        YKAdResponse.AdsBean link = new YKAdResponse.AdsBean();
        link.setMini_jump_type(1);
        Splash fromApp = new Splash(activity.getApplicationContext());
        fromApp.ads = Collections.singletonList(link);
        fromApp.openLink();
        link.setLanding_page("http://127.0.0.1/landing.html");
        fromApp.openLink();
        // getNextStartedActivity removes the intent it returns, so the null afterwards shows that
        // both openLink calls together started only one activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/landing.html", opened.getDataString());
        // Starting an activity from an application context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
