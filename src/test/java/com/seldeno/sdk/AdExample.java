/*
 * Runs the SDK end to end under Robolectric and prints what happens instead of asserting it. It
 * registers three slots on a local AdServer, each with one source, and points the SDK at that
 * server through the "seldeno.server" property. It then builds a splash, a banner and an
 * interstitial from one manager into a vertical layout. Finally it pumps the main looper while
 * background work finishes and prints the requests the server recorded.
 */
package com.seldeno.sdk;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.constants.YKRunMode;
import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.pi.IYKSplashAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host of the ad SDK, run alone: mvn -B test -Dtest=AdExample. Starts the SDK's server
 * stand-in, creates and inits the manager, asks for a splash, a banner and an interstitial, adds
 * the views and prints what the listeners receive.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /**
     * Prefixes every callback with name, so the output of the three ad views can be told apart in
     * one log.
     */
    private static IYKSplashAdListener print(final String name) {
        return new IYKSplashAdListener() {
            public void onADTick(long ms) { System.out.println(name + ": onADTick " + ms); }
            public void onADReceive(View view) { System.out.println(name + ": onADReceive " + view); }
            public void onADPresent() { System.out.println(name + ": onADPresent"); }
            public void onADClicked() { System.out.println(name + ": onADClicked"); }
            public void onADDismissed() { System.out.println(name + ": onADDismissed"); }
            public void onNoAD(YKAdMessage msg) { System.out.println(name + ": onNoAD " + msg); }
            public void onADClose() { System.out.println(name + ": onADClose"); }
            public void onADLeftApplication() { System.out.println(name + ": onADLeftApplication"); }
        };
    }

    @Test
    public void run() throws Exception {
        AdServer server = new AdServer();
        // The value returned by start(0) becomes the URL's port. The property is set before any
        // view is requested so that the SDK's config requests reach this server.
        System.setProperty("seldeno.server", "http://127.0.0.1:" + server.start(0) + "/");
        // Each pair is an adid and a show type, and the same adids are requested below: "3001"
        // with type 3 is the splash, "1001" with type 1 the banner, "6001" with type 6 the
        // interstitial.
        String[][] slots = {{"3001", "3"}, {"1001", "1"}, {"6001", "6"}};
        for (String[] slot : slots) {
            server.addSlot("demoKey", slot[0], Integer.parseInt(slot[1]), 1080, 1920);
            server.addSource("demoKey", slot[0], "network1", "demoMedia", "9001");
        }

        // setup() drives the activity through its lifecycle so it can host views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(content);

        // merchantId is static, so it holds for every request made after this line.
        YKADManager.merchantId = "demoMerchant";
        // init() returns the manager, which allows the chained call. RELEASE turns the SDK's debug
        // logging off.
        YKADManager manager = new YKADManager(activity).init().setDebug(YKRunMode.RELEASE);
        content.addView(manager.getSplashAdView(activity, null, "demoKey", "3001", print("splash")));
        content.addView(manager.getBannerView(activity, "demoKey", "1001", 360, 60, print("banner")));
        content.addView(manager.getInterstitialView(activity, "demoKey", "6001", print("interstitial")));

        // Each round waits 100 ms of real time for background requests, then advances the main
        // looper 500 ms of virtual time. Twenty rounds give about 2 s real and 10 s virtual.
        for (int i = 0; i < 20; i++) { // let requests finish and the SDK's timers run
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        System.out.println("config requests: " + server.requests);
        server.stop();
    }
}
