/*
 * Tests the refund flow. ApplyForRefundsActivity takes the balance in hundredths from an intent
 * extra, validates the amount and reason, and sends the application to the test server, which
 * lowers the balance. RefundRecordsActivity then lists the applications. open builds the form with
 * a given balance, and submit types both fields and presses submit; each test then reads the
 * outcome as a toast, an alert or a list row.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinolix.qrcode.hubei_suizhou.AppTest;
import com.prinolix.qrcode.hubei_suizhou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RefundTest extends AppTest {
    private static final String PHONE = "13800000002";

    @Test
    public void applyThenRecordsListIt() {
        loginAs(PHONE);
        server.setBalance(PHONE, 5000);
        ApplyForRefundsActivity apply = open(5000);
        // A balance of 5000 is shown as the cap 50.00 after a yen sign.
        assertEquals("(最高可退款\u00a550.00)", ((TextView) apply.findViewById(R.id.tv_balance)).getText().toString());
        submit(apply, "12.34", "不再乘车");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("发起申请退款成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Once the alert is confirmed and the looper idles, applying for 12.34 yuan lowers the
        // server balance from 5000 by 1234, to 3766.
        assertEquals(3766, server.balance(PHONE));

        // Confirming the alert opens the records screen, which lists the new application.
        RefundRecordsActivity records = (RefundRecordsActivity) started(shadowOf(apply).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("\u00a512.34", ((TextView) list.getChildAt(0).findViewById(R.id.tv_refund_amount)).getText().toString());
        assertEquals("不再乘车", ((TextView) list.getChildAt(0).findViewById(R.id.tv_refund_reason)).getText().toString());
    }

    @Test
    public void myTabOpensRecordsAndPullReloads() {
        loginAs(PHONE);
        server.setBalance(PHONE, 5000);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.tv_tab_myself).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_refund_record).findViewById(R.id.rl_tab).performClick();
        RefundRecordsActivity records = (RefundRecordsActivity) started(shadowOf(main).getNextStartedActivity());
        SwipeRefreshLayout refresh = records.findViewById(R.id.refresh);
        // Waits for the first load to finish, when the list is known to be empty.
        waitFor(() -> !refresh.isRefreshing());
        RecyclerView list = records.findViewById(R.id.rv_content);
        assertEquals(0, list.getAdapter().getItemCount());

        submit(open(5000), "1", "重复充值");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Calling onRefresh directly reloads the list as a pull would, so the new application
        // appears.
        records.onRefresh();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("\u00a51.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_refund_amount)).getText().toString());
    }

    @Test
    public void refusesBadInputAndAmountAboveBalance() {
        loginAs(PHONE);
        server.setBalance(PHONE, 1000);
        ApplyForRefundsActivity apply = open(1000);
        // Each row holds an amount, a reason and the toast expected. The toasts are read at once
        // with no wait. The cases are: .5 lacks a leading digit, 1.234 has three decimals, a
        // single space counts as no reason, the long reason passes the 50-character limit, and
        // 0.00 is zero.
        String[][] cases = {
                {"", "原因", "请填写退款金额"},
                {".5", "原因", "请填写正确的金额"},
                {"1.234", "原因", "请填写最多两位小数的金额"},
                {"1", " ", "请填退款原因"},
                {"1", "原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原因原", "请填写不超过50个字的退款原因"},
                {"0.00", "原因", "请填写大于0的金额"}};
        for (String[] c : cases) {
            submit(apply, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // 10.01 passes the local checks but exceeds the balance of 1000 by one hundredth. The
        // refusal arrives asynchronously, and the balance stays at 1000.
        submit(apply, "10.01", "原因");
        waitFor(() -> "退款金额超过可退余额10.00元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, server.balance(PHONE));
    }

    private static ApplyForRefundsActivity open(int balance) {
        return Robolectric.buildActivity(ApplyForRefundsActivity.class,
                new Intent().putExtra("balance", balance)).setup().get();
    }

    private static void submit(ApplyForRefundsActivity apply, String amount, String reason) {
        ((EditText) apply.findViewById(R.id.et_refunds_amount)).setText(amount);
        ((EditText) apply.findViewById(R.id.et_reason)).setText(reason);
        apply.findViewById(R.id.btn_submit).performClick();
    }
}
