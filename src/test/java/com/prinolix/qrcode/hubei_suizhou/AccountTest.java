/*
 * Robolectric tests that drive the app's activities against the test server held by AppTest. They
 * cover SMS login with input checks and a wrong code, the parameter fetch the purse tab makes
 * before opening, and the about and logout screens. Each test builds fresh activities through
 * main(), taps views, and polls with waitFor for the results of asynchronous server calls.
 */
package com.prinolix.qrcode.hubei_suizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityAboutUs;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityLogin;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMain;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityMypurse;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivitySettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.QrcodeServer;

/** Log in, log out, about, and the parameter refresh before a jump. */
public class AccountTest extends AppTest {
    private static final String PHONE = "13812345678";

    /**
     * setup runs create, start and resume, so each call gives a new main screen that reflects the
     * current stored login state.
     */
    private static ActivityMain main() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Each tab id names a container, and the click goes to its rl_tab child.
     */
    private static void tapTab(ActivityMain main, int tab) {
        main.findViewById(tab).findViewById(R.id.rl_tab).performClick();
    }

    @Test
    public void logInWithSmsCode() {
        ActivityMain main = main();
        TextView phoneText = main.findViewById(R.id.tv_phone);
        assertEquals("请登录", phoneText.getText().toString());
        phoneText.performClick();
        ActivityLogin login = (ActivityLogin) started(shadowOf(main).getNextStartedActivity());
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_checkcode);
        View submit = login.findViewById(R.id.btn_submit);

        // Empty phone or code: refused with a message, nothing sent.
        login.findViewById(R.id.btn_getcode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_delete_phone).getVisibility());
        submit.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Both taps were refused before any request, so the server has no SMS code for the phone
        // yet.
        assertNull(server.smsCode(PHONE));

        login.findViewById(R.id.btn_getcode).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        String sms = server.smsCode(PHONE);
        // Chooses a code that always differs from the real one: 111111 when the server sent
        // 000000, otherwise 000000.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        submit.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the stored login status false.
        assertFalse(login.sharePreferenceLogin.getLoginStatus());

        code.setText(sms);
        submit.performClick();
        // A successful login finishes the login activity, and the test polls until it does.
        waitFor(login::isFinishing);
        ActivityMain after = main();
        TextView shown = after.findViewById(R.id.tv_phone);
        // The shown number keeps the first 3 and last 4 digits: 13812345678 becomes 138****5678.
        assertEquals("138****5678", shown.getText().toString());
        assertFalse(shown.isClickable());
        // The token stored on the device must equal the second element of the session the server
        // created for the phone.
        assertEquals(server.session(PHONE)[1], login.sharePreferenceLogin.getToken());

        // The login loaded the city parameters: the records row opens and lists the user's rides.
        server.qrCards.ride(PHONE, 150, "10");
        tapTab(after, R.id.tab_deposit);
        ListView records = started(shadowOf(after).getNextStartedActivity()).findViewById(R.id.lv_consumrecords);
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
    }

    @Test
    public void purseLoadsParamsBeforeJump() {
        loginAs(PHONE);
        ActivityMain main = main();
        // Clearing the stored parameters forces the purse tab to fetch them before it opens.
        main.sharePreferenceParam.setParamInfos("");
        tapTab(main, R.id.tab_mypurse);
        // The jump happens only after the asynchronous fetch returns, so the test polls for a
        // started activity.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ActivityMypurse.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The JSON is compared in parsed form, so key order and whitespace do not matter.
        assertEquals(JsonParser.parseString(QrcodeServer.PARAMS), JsonParser.parseString(main.sharePreferenceParam.getParamInfos()));

        // Server unreachable: the message is shown and there is no jump.
        server.stop();
        tapTab(main, R.id.tab_mypurse);
        // With the server stopped, the fetch fails and an AlertDialog appears instead of the jump.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logOutAndAbout() {
        loginAs(PHONE);
        ActivityMain main = main();
        tapTab(main, R.id.tab_aboutus);
        ActivityAboutUs about = (ActivityAboutUs) started(shadowOf(main).getNextStartedActivity());
        assertEquals("版本号：1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        tapTab(main, R.id.tab_settings);
        ActivitySettings settings = (ActivitySettings) started(shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout clears the login status at once, and a newly built main screen shows 请登录 again.
        assertFalse(settings.sharePreferenceLogin.getLoginStatus());
        assertEquals("请登录", ((TextView) main().findViewById(R.id.tv_phone)).getText().toString());
    }
}
