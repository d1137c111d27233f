package com.prinolix.qrcode.hubei_suizhou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.alipay.sdk.app.PayTask;
import com.lcw.library.imagepicker.ImagePicker;
import com.prinolix.qrcode.hubei_suizhou.bigtools.AppHelper;
import com.prinolix.qrcode.hubei_suizhou.bigtools.SharePreferenceLogin;
import com.prinolix.qrcode.hubei_suizhou.bigtools.SharePreferenceParam;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.unionpay.UPPayAssistEx;

import server.QrcodeServer;

/** Base of the app's tests: the server stand-in on loopback with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected QrcodeServer server;

    @Before
    public void startServer() throws Exception {
        server = new QrcodeServer();
        int port = server.start(0);
        System.setProperty("qrcode.server", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("qrcode.server");
        RxBus.getInstance().clearStickyEvents();
        AppHelper.privacyAgreed = false;
        PayTask.payer = null;
        UPPayAssistEx.payer = null;
        ImagePicker.setPickedFile(null);
    }

    /** Stores a logged-in session for the phone and the city parameters, as login and refreshParamsBeforeJump do. */
    protected void loginAs(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceLogin login = new SharePreferenceLogin(context);
        String[] session = server.session(phone);
        login.setLoginStatus(true);
        login.setLoginPhone(phone);
        login.setUid(session[0]);
        login.setToken(session[1]);
        new SharePreferenceParam(context).setParamInfos(QrcodeServer.PARAMS);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the given activity and follows the activities it starts until one of class target is up. */
    protected static <T extends Activity> T launch(Class<? extends Activity> start, Class<T> target) {
        Activity current = Robolectric.buildActivity(start).setup().get();
        while (!target.isInstance(current)) {
            Activity from = current;
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
            current = started(next[0]);
        }
        return target.cast(current);
    }

    /** Brings up the activity that an intent names, as the system would. */
    protected static Activity started(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
