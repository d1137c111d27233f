/*
 * Exercises the start path and the home screen in Robolectric against the QrcodeServer that
 * AppTest starts before each test. Timed steps are checked by idling the main looper for set
 * durations. Server answers are awaited with waitFor, which also idles the looper. Server data
 * added before an activity is built is what that activity then loads. Outcomes are read from
 * shadows: the next started intent, the latest toast, or a view's visibility. AppTest's teardown
 * clears the sticky bus events and the privacy flag that tests here set, so they do not carry over
 * between tests.
 */
package com.prinolix.qrcode.hubei_suizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityLogin;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMain;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivitySplash;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivitySplashAd;
import com.prinolix.qrcode.hubei_suizhou.bigtools.AppHelper;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.AdConfigBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartPathTest extends AppTest {

    @Test
    public void splashOpensMainAfterThreeSecondsWithoutAd() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // getNextStartedActivity pops the intent. It is taken once here and built into the ad
        // screen through started.
        ActivitySplashAd ad = (ActivitySplashAd) started(shadowOf(splash).getNextStartedActivity());
        // At 2900 ms nothing may have started yet, and the next 100 ms, reaching 3000 ms, must
        // start ActivityMain. Together the two checks pin the delay to that window.
        shadowOf(ad.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(ad).getNextStartedActivity());
        shadowOf(ad.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActivityMain.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdSwitchOnWithoutAdOpensMainOnce() {
        // The sticky AdConfigBean with startPage "1" is posted before the ad screen exists, so the
        // screen still receives it when it subscribes.
        RxBus.getInstance().postSticky(new Gson().fromJson("{\"adSwitch\":{\"startPage\":\"1\"}}", AdConfigBean.class));
        // The privacy flag is set before the activity is built; AppTest resets it afterwards.
        AppHelper.privacyAgreed = true;
        ActivitySplashAd ad = Robolectric.buildActivity(ActivitySplashAd.class).setup().get();
        // Running the queued main-looper tasks lets the screen act on the config before the checks
        // below.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ad.findViewById(R.id.app_logo).getVisibility());
        assertEquals(ActivityMain.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // A second pop returning null proves ActivityMain was started only once.
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void homeShowsNewsAndBannerFromServer() {
        // Two homePage items are added: type "2" for the news list and type "1" for the banner.
        // The checks below bear this out: one news row and a visible vp_top.
        server.addNews("homePage", "2", "n1", "线路调整", "10路调整", "", "HTML", "<p>x</p>");
        server.addNews("homePage", "1", "b1", "横幅", "", "", "URL", "http://example.invalid/");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView news = main.findViewById(R.id.rl_news);
        // News arrives over HTTP, so waitFor idles the looper until the adapter holds the single
        // type "2" item.
        waitFor(() -> news.getAdapter().getItemCount() == 1);
        waitFor(() -> main.findViewById(R.id.vp_top).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.iv_topcard).getVisibility());
    }

    /**
     * No loginAs is called here, so the grid shows the logged-out functions. Entry 1 dials and
     * entry 0 asks for login.
     */
    @Test
    public void homeFunctionsWhenLoggedOut() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is built from the calls_phone string resource, so changing that resource
        // changes the expected number.
        assertEquals("tel:" + main.getString(R.string.calls_phone), dial.getDataString());
        grid.getChildAt(0).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check fail. ActivityMain then shows
        // app_notnet as soon as setup returns, with no waiting needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(main.getString(R.string.app_notnet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabLoggedOut() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.tv_tab_myself).performClick();
        // Idling lets the tab switch finish before tv_phone is read.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.myself_pleaselogin), ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        // On the my tab, the call entry answers a logged-out user with the function-not-open
        // toast.
        main.findViewById(R.id.tab_call).findViewById(R.id.rl_tab).performClick();
        assertEquals(main.getString(R.string.app_function_notopen), ShadowToast.getTextOfLatestToast());
    }
}
