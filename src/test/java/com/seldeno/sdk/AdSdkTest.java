package com.seldeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixdevo.agg_ks.KSInterstitialAdapter;
import com.seldeno.sdk.ads.activity.YkWebViewActivity;
import com.seldeno.sdk.ads.adapters.YKSplashAdapter;
import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.channel.ykcsj.CSJBannerAdapter;
import com.seldeno.sdk.channel.ykgdt.GdtNativeBannerAdapter;
import com.seldeno.sdk.core.config.ConfigLoader;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.constants.YKRunMode;
import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.managers.YKChannelRegistryManager;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.seldeno.sdk.core.ykview.YKAdsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final AdServer server = new AdServer();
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
        public void onNoAD(YKAdMessage msg) { events.add("onNoAD " + msg.getCode()); }
        public void onADClose() { events.add("onADClose"); }
        public void onADLeftApplication() { events.add("onADLeftApplication"); }
    };

    @Before
    public void setUp() throws Exception {
        System.setProperty("seldeno.server", "http://127.0.0.1:" + server.start(0) + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new YKADManager(activity).init();
    }

    @After
    public void tearDown() {
        System.clearProperty("seldeno.server");
        server.stop();
    }

    private void seed(String adid, int showType) {
        server.addSlot("key1", adid, showType, 1080, 1920);
        server.addSource("key1", adid, "net1", "media1", "1001");
        server.addSource("key1", adid, "net2", "media2", "1002");
    }

    @Test
    public void initRegistersChannelAdaptersFromManifest() {
        manager.setDebug(YKRunMode.DEBUG);
        assertTrue(YkLogUtil.isDebug);
        YKChannelRegistryManager registry = YKChannelRegistryManager.getInstance(activity);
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
        YKADManager.merchantId = "m7";
        seed("301", 3);
        seed("101", 1);
        seed("601", 6);
        YKAdsLayout splash = manager.getSplashAdView(activity, null, "key1", "301", listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        YKAdsLayout banner = manager.getBannerView(activity, "key1", "101", 360, 60, listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        YKAdsLayout interstitial = manager.getInterstitialView(activity, "key1", "601", listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        assertEquals(3, server.requests.size());
        assertTrue(server.requests.get(0).contains("adid301"));
        assertTrue(server.requests.get(1).contains("i_merchant_codem7"));
        assertNotNull(splash.findViewById(R.id.flContent));
        assertEquals("601", interstitial.adid);

        banner.onPause();
        banner.onResume();
        banner.rotateAd();
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        banner.setClosed(true);
        banner.rotateAd();
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        banner.onDestroy();
    }

    @Test
    public void prePullConfigRefetchesStoredAdids() throws Exception {
        new YKADManager(activity).prePullConfig("key2");
        server.addSlot("key2", "102", 1, 640, 100);
        server.addSource("key2", "102", "net1", "media1", "1001");
        manager.getBannerView(activity, "key2", "102", 320, 50, listener);
        assertEquals("onNoAD 10000", events.poll(10, TimeUnit.SECONDS));
        ConfigLoader loader = ConfigLoader.InstanceHolder.getInstance();
        loader.configCache.remove("102");

        manager.prePullConfig("key2");
        for (int i = 0; i < 100 && server.requests.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, server.requests.size());
        assertEquals(640, loader.configCache.get("102").getSupportAdSize().getWidth());
    }

    @Test
    public void webScreenLoadsLandingPage() {
        YKAdResponse.AdsBean ad = new YKAdResponse.AdsBean();
        ad.setLanding_page("http://127.0.0.1/landing.html");
        Intent intent = new Intent(activity, YkWebViewActivity.class).putExtra("ADS_BEAN_DATA", ad);
        YkWebViewActivity screen = Robolectric.buildActivity(YkWebViewActivity.class, intent).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/landing.html", shadowOf(webView).getLastLoadedUrl());
        screen.findViewById(R.id.yk_webview_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
