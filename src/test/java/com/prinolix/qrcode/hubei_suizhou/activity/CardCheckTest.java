/*
 * Drives the card check flow against the QrcodeServer through ActivityCareful, ActivityCardCheck
 * and RealNameActivity. open picks a card type and submit fills and sends the form. The step
 * reached is read from the fragment held in fl_cardcheck: the form, the payment step or the
 * success page. A card's real name must be applied and then approved on the server before its
 * check goes through; approve and applyRealName do this through the real-name screen, with pick
 * feeding photos through the image picker. Payment outcomes are steered by PayTask.payer and
 * UPPayAssistEx.payer, which AppTest clears after each test, or by paying orders on the server
 * directly.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.lcw.library.imagepicker.ImagePicker;
import com.prinolix.qrcode.hubei_suizhou.AppTest;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck.CardCarefulFragment;
import com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck.CardPayFragment;
import com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck.CardSuccessFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class CardCheckTest extends AppTest {
    /**
     * ID passes the form's ID check, while the same digits ending in 0 instead of X are refused
     * (see refused below). "999" + LONG_CARD gives the 19-digit input that the form trims back to
     * LONG_CARD.
     */
    private static final String PHONE = "13800138000", ID = "11010519491231002X", CARD = "20231234",
            LONG_CARD = "2023123400005678";

    /**
     * No fee is set, so checks skip payment and go straight to success. The record texts show that
     * open(0) is the student card and open(1) the elderly card.
     */
    @Test
    public void freeChecksShowSuccessThenTheirRecords() {
        loginAs(PHONE);
        approve(CARD);
        ActivityCardCheck check = open(0);
        submit(check, "张三", ID, CARD);
        waitFor(() -> shown(check) instanceof CardSuccessFragment);
        assertEquals("提交成功", text(check.findViewById(R.id.tv_sucess_msg)));
        // an elderly card's check, sent as "OLD"
        ActivityCardCheck old = open(1);
        // The same card and person are used again under the other card type.
        submit(old, "张三", ID, CARD);
        waitFor(() -> shown(old) instanceof CardSuccessFragment);

        old.findViewById(R.id.btn_submit_success).performClick();
        assertTrue(old.isFinishing());
        // The success button finishes the check screen and starts the records screen. Its intent
        // is popped from the finishing activity and built here.
        ListView list = started(shadowOf(old).getNextStartedActivity()).findViewById(R.id.lv_cardcarefulrecords);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Rows are newest first: row 0 is the elderly check made second, row 1 the student check
        // made first.
        assertEquals("老年卡" + CARD + "审核通过，请上车补登", record(list, 0));
        assertEquals("学生卡" + CARD + "审核通过，请上车补登", record(list, 1));
    }

    /**
     * A record reads as type label, card number and progress text joined with no separator.
     */
    private static String record(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return text(view.findViewById(R.id.tv_cardprogress_type)) + text(view.findViewById(R.id.tv_cardNo))
                + text(view.findViewById(R.id.tv_progress));
    }

    @Test
    public void paidCheckPaysOrGoesBackToTheForm() {
        loginAs(PHONE);
        approve(CARD);
        // The fee is given in cents: 1250 shows as "12.5" in tv_amount.
        server.cardChecks.setFee("STUDENT", 1250);
        ActivityCardCheck check = open(0);
        submit(check, "张三", ID, CARD);
        waitFor(() -> shown(check) instanceof CardPayFragment);
        assertEquals("12.5", text(check.findViewById(R.id.tv_amount)));

        // Alipay left cancelled: back to the form
        ListView payWays = check.findViewById(R.id.lv_paytype);
        // With PayTask.payer unset, the chosen pay way leaves the order unpaid, and the screen
        // goes back to the form with "支付失败".
        payWays.performItemClick(null, 1, 1);
        check.findViewById(R.id.btn_submit_pay).performClick();
        waitFor(() -> shown(check) instanceof CardCarefulFragment);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // UnionPay answers cancel, but the order was paid: the query on resume shows the result
        submit(check, "张三", ID, CARD);
        // No pay way is picked this time, and UPPayAssistEx.payer is unset, so the pay control
        // answers cancel.
        waitFor(() -> shown(check) instanceof CardPayFragment);
        check.findViewById(R.id.btn_submit_pay).performClick();
        // orderNo is set only once the order exists, so the test waits for it as well as for the
        // form.
        waitFor(() -> shown(check) instanceof CardCarefulFragment && check.orderNo != null);
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        // Paying the order on the server makes the cancel answer out of date. Pausing and resuming
        // the activity makes it query the order, which it now finds paid, so it shows success.
        assertTrue(server.orders.pay(check.orderNo));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(check);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
        waitFor(() -> shown(check) instanceof CardSuccessFragment);
        assertEquals("支付成功", text(check.findViewById(R.id.tv_sucess_msg)));

        // Alipay set paid
        ActivityCardCheck again = open(0);
        submit(again, "张三", ID, CARD);
        waitFor(() -> shown(again) instanceof CardPayFragment);
        ((ListView) again.findViewById(R.id.lv_paytype)).performItemClick(null, 1, 1);
        // With the server's pay method as payer, the Alipay call marks the order paid, and success
        // follows without a resume.
        PayTask.payer = server.orders::pay;
        again.findViewById(R.id.btn_submit_pay).performClick();
        waitFor(() -> shown(again) instanceof CardSuccessFragment);
        assertEquals("支付成功", text(again.findViewById(R.id.tv_sucess_msg)));

        // the paid checks are approved, the unpaid one is not
        again.findViewById(R.id.btn_submit_success).performClick();
        ListView list = started(shadowOf(again).getNextStartedActivity()).findViewById(R.id.lv_cardcarefulrecords);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Rows 0 to 2 are this test's three checks, newest first. The two paid ones are approved;
        // the first, left unpaid, shows 年审异常.
        assertEquals("审核通过，请上车补登审核通过，请上车补登年审异常", progress(list, 0) + progress(list, 1) + progress(list, 2));
    }

    /**
     * Reads only the progress text of a record row.
     */
    private static String progress(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list).findViewById(R.id.tv_progress));
    }

    @Test
    public void refusedInputsAndRealNameStates() {
        loginAs(PHONE);
        ActivityCardCheck check = open(1);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_studentcard).getVisibility());

        // the ID photo of a non-student card: picked (through the host), cropped, uploaded
        pick(check, R.id.iv_id_card);
        // On this screen the picked photo first goes to the system crop action; the returned
        // request is taken from the shadow.
        ShadowActivity.IntentForResult crop = nextForResult(check);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // small.jpg in external storage is written as the crop output before the crop request is
        // answered with RESULT_OK.
        write(new File(Environment.getExternalStorageDirectory(), "small.jpg"));
        shadowOf(check).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The progress dialog stays up while the photo uploads, so its closing marks the upload's
        // end.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The uploaded copy is kept under an all-digit .jpg name, and the server stores it under
        // upload/1/ with the same name.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertTrue(server.realNames.file("upload/1/" + saved[0].getName()) != null);
        // Each row holds name, ID, card number and the toast that refuses it: empty name, ID with
        // a wrong last character, empty card, and a 10-digit card.
        String[][] refused = {{"", ID, CARD, "请输入姓名"}, {"张三", "110105194912310020", CARD, "请输入正确的身份证号"},
                {"张三", ID, "", "请输入卡号"}, {"张三", ID, "1234567890", "请输入正确的卡号"}};
        for (String[] input : refused) {
            submit(check, input[0], input[1], input[2]);
            // The toast is read straight after the click with no waitFor, so each of these
            // refusals happens before any server call returns.
            assertEquals(input[3], ShadowToast.getTextOfLatestToast());
        }

        // no real name: the dialog leads to the real-name form with the card data (19 digits lose the first 3)
        submit(check, "张三", ID, "999" + LONG_CARD);
        // This card has no real-name record yet, so the app raises the real-name dialog instead of
        // submitting the check.
        waitFor(() -> "根据相关规定，年审需要验证身份信息，请完成实名认证".equals(dialogText()));
        confirmDialog();
        Intent intent = shadowOf(check).getNextStartedActivity();
        assertEquals(RealNameActivity.class.getName(), intent.getComponent().getClassName());
        // The three extras are joined in the order cardNo, name, idCard.
        assertEquals(LONG_CARD + "张三" + ID, intent.getStringExtra("cardNo") + intent.getStringExtra("name")
                + intent.getStringExtra("idCard"));
        applyRealName(intent);

        // applied: pending until the audit approves it, then the check goes on
        submit(check, "张三", ID, LONG_CARD);
        // After applying, each submit shows the pending dialog until the server audit approves
        // LONG_CARD. The next submit then reaches success.
        waitFor(() -> "实名认证正在人工审核中".equals(dialogText()));
        confirmDialog();
        server.realNames.audit(LONG_CARD, true, "");
        submit(check, "张三", ID, LONG_CARD);
        waitFor(() -> shown(check) instanceof CardSuccessFragment);
    }

    /**
     * Applies for a real name on cardNo through the real-name screen, then approves it with a
     * server audit. Later checks of that card pass the real-name step.
     */
    private void approve(String cardNo) {
        Bundle card = new Bundle();
        card.putString("cardNo", cardNo);
        card.putString("name", "张三");
        card.putString("idCard", ID);
        applyRealName(new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class).putExtras(card));
        server.realNames.audit(cardNo, true, "");
    }

    /** Fills the phone and the photo in the real-name form that intent opens, and submits it. */
    private static void applyRealName(Intent intent) {
        // Only the phone is typed here; the name, ID and card number come from the intent's
        // extras.
        RealNameActivity form = (RealNameActivity) started(intent);
        ((EditText) form.findViewById(R.id.tv_phone_no)).setText(PHONE);
        pick(form, R.id.iv_id_card);
        // The upload must end, closing the progress dialog, before the form is submitted.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "实名认证提交成功!".equals(dialogText()));
        confirmDialog();
    }

    /** Taps the view that opens the picker, which answers with a new photo file. */
    private static void pick(Activity activity, int view) {
        try {
            // The photo sits in external storage. setPickedFile makes the picker activity answer
            // with this path; AppTest resets it after each test.
            File photo = File.createTempFile("idcard", ".jpg", Environment.getExternalStorageDirectory());
            write(photo);
            ImagePicker.setPickedFile(photo.getPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        activity.findViewById(view).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(activity);
        // The picker is built so it sets its result. That result is handed back to the caller
        // through receiveResult, as the system would.
        Activity picker = started(pick.intent);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The next activity started for a result (plain starts skipped), waiting for it. */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each poll pops one entry, so any plain start recorded ahead of the wanted request is
        // consumed and dropped.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && next[0].requestCode >= 0);
        return next[0];
    }

    private static void write(File file) {
        try {
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ActivityCareful lists card types. Clicking position type starts ActivityCardCheck for that
     * type, which is built from the popped intent.
     */
    private ActivityCardCheck open(int type) {
        Activity careful = Robolectric.buildActivity(ActivityCareful.class).setup().get();
        ((ListView) careful.findViewById(R.id.lv_cardtype)).performItemClick(null, type, type);
        return (ActivityCardCheck) started(shadowOf(careful).getNextStartedActivity());
    }

    /**
     * Only fills and clicks. Callers wait for the outcome, which shows as a toast, a dialog or a
     * fragment change.
     */
    private static void submit(ActivityCardCheck check, String name, String id, String card) {
        ((EditText) check.findViewById(R.id.et_cradcareful_name)).setText(name);
        ((EditText) check.findViewById(R.id.et_cradcareful_idcard)).setText(id);
        ((EditText) check.findViewById(R.id.et_cradcareful_card)).setText(card);
        check.findViewById(R.id.btn_submit).performClick();
    }

    private static Fragment shown(ActivityCardCheck check) {
        // fl_cardcheck holds the current step's fragment; its class tells which step is shown.
        return check.getSupportFragmentManager().findFragmentById(R.id.fl_cardcheck);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns null when no dialog is showing, or when it has no message view, so waitFor keeps
     * polling instead of failing on a cast.
     */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : text(message);
    }

    /**
     * Presses the latest dialog's positive button, then idles the looper so the button's work,
     * such as starting the real-name screen, is done before the caller checks.
     */
    private static void confirmDialog() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
