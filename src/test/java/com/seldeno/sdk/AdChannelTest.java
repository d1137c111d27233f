/*
 * Tests two ad network adapters against a local AdServer. It builds them directly and hands them
 * views made by YKADManager, bypassing source selection. Each test seeds a slot and a source, asks
 * the manager for a view with a recording listener and consumes that view's first onNoAD event. It
 * then calls the adapter's lifecycle and callback methods by hand and checks the events queue or
 * the view tree. The ration's media and slot ids match the seeded source.
 */
package com.seldeno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.seldeno.sdk.channel.ykcsj.CSJSplashAdapter;
import com.seldeno.sdk.channel.ykgdt.GdtNativeBannerAdapter;
import com.seldeno.sdk.core.ads.banner.YKBannerView;
import com.seldeno.sdk.core.ads.splash.YKSplashView;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.model.YKAdSourceData;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.AdServer;

/** Drives the ad networks' adapters directly, since the hidden source names match none of them. */
@RunWith(RobolectricTestRunner.class)
public class AdChannelTest {
    private final AdServer server = new AdServer();
    /**
     * A blocking queue lets poll wait, up to a timeout, for events that arrive asynchronously.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final YKAdSourceData ration = new YKAdSourceData();
    private Activity activity;
    private YKADManager manager;

    /** Records what the SDK reports, as "first onADTick". */
    private IYKSplashAdListener listener(final String name) {
        return new IYKSplashAdListener() {
            public void onADTick(long ms) { events.add(name + " onADTick"); }
            public void onADReceive(View view) { events.add(name + " onADReceive"); }
            public void onADPresent() { events.add(name + " onADPresent"); }
            public void onADClicked() { events.add(name + " onADClicked"); }
            public void onADDismissed() { events.add(name + " onADDismissed"); }
            public void onNoAD(YKAdMessage msg) { events.add(name + " onNoAD"); }
            public void onADClose() { events.add(name + " onADClose"); }
            public void onADLeftApplication() { events.add(name + " onADLeftApplication"); }
        };
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and the system property points the SDK at it;
        // tearDown clears the property and stops the server.
        System.setProperty("seldeno.server", "http://127.0.0.1:" + server.start(0) + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new YKADManager(activity).init();
        ration.mapper_dsp_media_id = "media1";
        ration.mapper_dsp_slot_id = "1001";
    }

    @After
    public void tearDown() {
        System.clearProperty("seldeno.server");
        server.stop();
    }

    private void seed(String adid, int showType) throws Exception {
        // Both are seeded under key1, so a view request for key1 and this adid finds the slot and
        // its source.
        server.addSlot("key1", adid, showType, 1080, 1920);
        server.addSource("key1", adid, "net1", "media1", "1001");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only in the object's own runtime class, so the field must be
        // declared there, not inherited.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** One adapter loads a splash for a second screen: its events reach that screen's listener only. */
    @Test
    public void splashAdapterReusedForNewLayoutTalksToNewListener() throws Exception {
        seed("301", 3);
        seed("302", 3);
        YKSplashView first = manager.getSplashAdView(activity, null, "key1", "301", listener("first"));
        // Each view first reports onNoAD, and the adapters are then driven by hand.
        assertEquals("first onNoAD", events.poll(10, TimeUnit.SECONDS));
        YKSplashView second = manager.getSplashAdView(activity, null, "key1", "302", listener("second"));
        assertEquals("second onNoAD", events.poll(10, TimeUnit.SECONDS));

        CSJSplashAdapter adapter = new CSJSplashAdapter();
        adapter.setParameter(first, ration);
        adapter.handle();
        // Pausing and then resuming the adapter on the first view reports the dismissal to the
        // first listener.
        adapter.onPause();
        adapter.onResume();
        assertTrue(events.contains("first onADDismissed"));
        events.clear();

        // After rebinding to the second view, later callbacks are expected to reach the second
        // listener only.
        adapter.setParameter(second, ration);
        adapter.handle();
        adapter.onResume();
        adapter.onSplashTick(2);
        assertTrue(events.contains("second onADTick"));
        assertFalse(events.contains("first onADTick"));
        // Resuming without a pause raises no dismissal on either screen.
        assertFalse(events.contains("first onADDismissed") || events.contains("second onADDismissed"));
    }

    /** The native banner's ad arrives after the activity is gone: nothing is bound, nothing throws. */
    @Test
    public void nativeBannerLoadedAfterActivityGone() throws Exception {
        seed("101", 1);
        YKBannerView banner = manager.getBannerView(activity, "key1", "101", 360, 60, listener("banner"));
        assertEquals("banner onNoAD", events.poll(10, TimeUnit.SECONDS));

        GdtNativeBannerAdapter adapter = new GdtNativeBannerAdapter();
        adapter.setParameter(banner, ration);
        adapter.handle();
        // Clearing the activity reference leaves the banner without its activity.
        banner.activityReference.clear();
        // The proxy answers every int method with 0, every boolean method with false and all
        // others with null.
        NativeUnifiedADData ad = (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) ->
                        method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        // The ad is delivered through the listener held in the adapter's private nativeUnifiedAD
        // field, as if the network had loaded it.
        List<NativeUnifiedADData> ads = Collections.singletonList(ad);
        ((NativeADUnifiedListener) field(field(adapter, "nativeUnifiedAD"), "listener")).onADLoaded(ads);
        // Idling runs anything the load posted to the main thread before the check that no
        // container was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.findViewById(R.id.nativeAdContainer));
    }
}
