/*
 * Drives the cloud recharge card top-up screen against the QrcodeServer. Each test gets a
 * logged-in phone and a fresh ActivityCloudRechargeCard. Input goes in through the card type
 * popup, the number field, and the money and pay-type lists, then submit. Results are read from
 * toasts, alert dialogs and the server's top-up totals. A top-up goes through only after the
 * card's real name is applied through RealNameActivity and approved with a server audit. Whether
 * payment succeeds depends on which pay control has a payer set.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lcw.library.imagepicker.ImagePicker;
import com.prinolix.qrcode.hubei_suizhou.AppTest;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class CloudRechargeCardTest extends AppTest {
    private ActivityCloudRechargeCard activity;

    @Before
    public void open() {
        loginAs("13800000010");
        activity = Robolectric.setupActivity(ActivityCloudRechargeCard.class);
    }

    @Test
    public void refusesEachMissingInput() {
        // Inputs are checked in order: card type, number entered, number length, amount. Each
        // submit is refused with the toast for the first input still missing.
        submit();
        assertEquals("请选择卡种", ShadowToast.getTextOfLatestToast());
        pickCardType("普通卡");
        // 普通卡 shows the fixed prefix 514040210 in tv_cardno. The typed rest, 1234567 below,
        // completes the 16-digit number 5140402101234567.
        assertEquals("514040210", ((TextView) activity.findViewById(R.id.tv_cardno)).getText().toString());
        submit();
        assertToast(R.string.cloudrecharge_toast_pleaseinput_left);
        ((EditText) activity.findViewById(R.id.et_cardno_left)).setText("123");
        // "123" is refused as a wrong card number, while the seven digits below pass.
        submit();
        assertToast(R.string.cloudrecharge_toast_cardnoerror);
        ((EditText) activity.findViewById(R.id.et_cardno_left)).setText("1234567");
        submit();
        assertToast(R.string.cloudrecharge_toast_pleaseselectmoney);
    }

    @Test
    public void topUpGoesThroughRealNameThenCancelledPayKeepsTheForm() throws Exception {
        fill("普通卡", 1);
        submit();
        confirm("根据相关规定，充值需要验证身份信息，请完成实名认证");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The real-name intent carries the whole number: prefix plus typed digits.
        assertEquals("5140402101234567", next.getStringExtra("cardNo"));
        realName(next);

        submit();
        confirm("实名认证正在人工审核中");
        // Once approved, submit gets past the real-name step. Alipay is picked with no payer set,
        // so it answers cancel, the form stays, and the server records 0 topped up.
        server.realNames.audit("5140402101234567", true, "");
        pick(R.id.lv_paytype, 1); // 支付宝：支付控件未付款，答取消
        submit();
        waitFor(() -> activity.getString(R.string.cloudrecharge_pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_submit).isShown());
        assertEquals(0, server.cloudCards.toppedUp("5140402101234567"));
    }

    @Test
    public void paidTopUpShowsSuccessPageThatClosesTheScreen() throws Exception {
        // The real name is applied with an intent holding only cardNo. 5140402111234567 is the
        // 成人月票卡 prefix plus the digits that fill types.
        realName(new Intent(activity, RealNameActivity.class).putExtra("cardNo", "5140402111234567"));
        server.realNames.audit("5140402111234567", true, "");
        fill("成人月票卡", 0);
        assertTrue(activity.findViewById(R.id.tv_notice).isShown());
        // No pay way is picked, so the UnionPay control pays, and its payer now marks the server
        // order paid.
        UPPayAssistEx.payer = server.orders::pay;
        submit();
        waitFor(() -> activity.findViewById(R.id.btn_submit_success) != null);
        // Money position 0 for this card type tops up 17000 on the server.
        assertEquals(17000, server.cloudCards.toppedUp("5140402111234567"));
        activity.findViewById(R.id.btn_submit_success).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatPayResultSwitchesOnlyWhenPaid() {
        // WeChat results arrive as a PayResp on RxBus. A cancel only shows the cancel toast;
        // posting the same object again with ERR_OK brings up the success page.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        RxBus.getInstance().post(resp);
        assertToast(R.string.cloudrecharge_pay_cancel);
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        RxBus.getInstance().post(resp);
        waitFor(() -> activity.findViewById(R.id.btn_submit_success) != null);
    }

    private void submit() {
        activity.findViewById(R.id.btn_submit).performClick();
    }

    private void assertToast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private void fill(String cardType, int money) {
        pickCardType(cardType);
        ((EditText) activity.findViewById(R.id.et_cardno_left)).setText("1234567");
        pick(R.id.gvmoney, money);
    }

    private void pickCardType(String label) {
        activity.findViewById(R.id.ll_card_type).performClick();
        // The type list lives in a PopupWindow, not in the activity. Measuring and laying it out
        // at 400x400 makes the RecyclerView create its rows so they can be found by text.
        RecyclerView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_item);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row whose text equals the label is clicked.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(label)) list.getChildAt(i).performClick();
        }
    }

    private void pick(int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // The item view is built from the adapter, so listeners get a real view along with the
        // position, which also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Fills and submits the real-name screen the intent opens, with an uploaded ID photo. */
    private void realName(Intent intent) throws Exception {
        // The photo goes in the default temp directory; the picker answers with its path.
        File photo = File.createTempFile("idcard", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ImagePicker.setPickedFile(photo.getPath());
        Activity screen = started(intent);
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_id_card_no)).setText("421301199001011231");
        ((EditText) screen.findViewById(R.id.tv_phone_no)).setText("13800000010");
        screen.findViewById(R.id.iv_id_card).performClick();
        // No wait is needed here: the click has already recorded the request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = started(request.intent);
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload's progress dialog must close before the form is submitted.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.bt_submit).performClick();
        confirm("实名认证提交成功!");
    }

    /** Waits for the app's alert (not the progress dialog) with this message and presses its button. */
    private static void confirm(String message) {
        // The instanceof check skips the progress dialog, which can be the latest dialog while a
        // server call runs.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs the button's work before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
