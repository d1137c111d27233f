/*
 * Exercises the QR code screen ActivityQrcode across the card statuses the test server reports:
 * not opened, opened with low balance, and the two statuses that show the arrears and deposit
 * buttons. Tests seed a status and a balance on the server, open the screen, and then wait on
 * label texts, alert texts or the next started activity, since the replies arrive asynchronously.
 * The helpers return an empty string or null when a view or alert is absent, so the waits can poll
 * before the screen is built.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prinolix.qrcode.hubei_suizhou.AppTest;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.fragment.prepay.PrepayQrcodeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class QrcodeTest extends AppTest {
    private static final String PHONE = "13800000002";

    private static String text(ActivityQrcode activity, int id) {
        TextView view = activity.findViewById(id);
        // A view that is not in the layout yet reads as empty text, which lets waitFor poll before
        // the fragment is in place.
        return view == null ? "" : view.getText().toString();
    }

    /** The latest alert (not the progress dialog), or null. */
    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowAlertDialog.getLatestDialog() : null;
    }

    private static String alertText() {
        return alert() == null ? "" : ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** The next activity it starts (jumps load the params first). */
    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // The intent is assigned inside the condition so that the one returned is the one that
        // ended the wait; the one-element array lets the lambda write it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ActivityQrcode open() {
        return Robolectric.buildActivity(ActivityQrcode.class).setup().get();
    }

    @Test
    public void notOpenedApplyShowsCodeThatRefreshesAfterThreeSeconds() {
        loginAs(PHONE);
        server.setBalance(PHONE, 500);
        ActivityQrcode activity = open();
        waitFor(() -> text(activity, R.id.tv_exception_info).equals(activity.getString(R.string.frg_qrcodeexception_textinfo_notopen)));
        // Applying on the not-opened screen leads to the success alert, and its positive button
        // brings in the prepay code fragment.
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> alertText().equals(activity.getString(R.string.frg_qrcodeexception_opensuccess)));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_qrcode) instanceof PrepayQrcodeFragment);

        String code = activity.getQrcodeContent();
        // The code content begins with the card number followed by a pipe.
        assertTrue(code.startsWith(activity.qrcodeStatusBean.getQrCardNo() + "|"));
        ImageView image = activity.findViewById(R.id.iv_qrcode);
        assertNotNull(image.getDrawable());
        assertFalse(image.isClickable());
        // Advancing the main looper by three seconds runs the delayed step that makes the code
        // clickable and shows the refresh prompt.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(image.isClickable());
        assertEquals(activity.getString(R.string.frg_qrcode_please_refresh), text(activity, R.id.tv_refresh));
        image.performClick();
        // A tap asks for a new code. The wait needs both different content and a different
        // ImageView instance, so the view is rebuilt on refresh.
        waitFor(() -> !code.equals(activity.getQrcodeContent()) && activity.findViewById(R.id.iv_qrcode) != image);

        activity.findViewById(R.id.tv_qrcode_paytype).performClick();
        // The pay type label leads to the wallet screen.
        assertEquals(ActivityMypurse.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void lowBalanceShowsTypeTwoThatOpensPurse() {
        loginAs(PHONE);
        server.qrCards.setStatus(PHONE, "01");
        server.setBalance(PHONE, 50);
        ActivityQrcode activity = open();
        // Status 01 with a balance of 50 (0.50 yuan) shows the balance message with 1元 appended,
        // and its button opens the wallet.
        waitFor(() -> text(activity, R.id.tv_exception_info).equals(activity.getString(R.string.frg_qrcodeexception_textinfo_balancecantuse) + "1元"));
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(ActivityMypurse.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void statusBranchesAndEntry() {
        // The status is seeded before login so that the screen reads 02 on its first load.
        server.qrCards.setStatus(PHONE, "02");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.tv_tab_qrcode).performClick();  // logged out: log in first
        assertEquals(ActivityLogin.class.getName(), next(main).getComponent().getClassName());
        loginAs(PHONE);
        main.findViewById(R.id.tv_tab_qrcode).performClick();
        // Once logged in, the tab opens ActivityQrcode, and status 02 gives the arrears button
        // text.
        ActivityQrcode arrears = (ActivityQrcode) started(next(main));
        waitFor(() -> text(arrears, R.id.btn_submit).equals(arrears.getString(R.string.frg_qrcodeexception_buttoninfo_arrear)));

        server.qrCards.setStatus(PHONE, "03");
        ActivityQrcode deposit = open();
        waitFor(() -> text(deposit, R.id.btn_submit).equals(deposit.getString(R.string.frg_qrcodeexception_buttoninfo_deposit)));
        deposit.findViewById(R.id.btn_submit).performClick();
        // No wait is needed, because the deposit button shows the not-open alert directly.
        assertEquals(deposit.getString(R.string.app_function_notopen), alertText());
    }

    @Test
    public void secondApplyShowsServerMessage() {
        loginAs(PHONE);
        ActivityQrcode first = open();
        // Waits for the not-opened screen's button before the server's status changes underneath
        // it.
        waitFor(() -> first.findViewById(R.id.btn_submit) != null);
        server.qrCards.setStatus(PHONE, "01");  // opened meanwhile, e.g. on another device
        first.findViewById(R.id.btn_submit).performClick();
        // The server refuses the apply request, and its own message is shown in the alert.
        waitFor(() -> alertText().equals("二维码卡已开通"));
    }
}
