/*
 * Drives the wallet screen ActivityMypurse and the records screen ActivityConsumrecords against
 * the test server inherited from AppTest. The server keeps amounts in hundredths and the screens
 * show them as yuan with two decimals. Each test logs in, seeds a balance or rides, and opens a
 * screen through Robolectric. It then waits for the asynchronous replies before checking views,
 * toasts, dialogs or started intents. The recharge helper picks an amount radio button and a pay
 * way row, then presses recharge. PayTask.payer and UPPayAssistEx.payer are pointed at
 * server.orders::pay so that a payment made through them is settled by the server.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.prinolix.qrcode.hubei_suizhou.AppTest;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.SharePreferenceLogin;
import com.prinolix.qrcode.hubei_suizhou.bigtools.SharePreferenceParam;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import server.QrcodeServer;

public class PurseTest extends AppTest {
    private static final String PHONE = "13800000001";

    private ActivityMypurse openPurse() {
        ActivityMypurse purse = Robolectric.buildActivity(ActivityMypurse.class).setup().get();
        // Waits for a non-empty balance, which shows that the server's reply has been bound;
        // reading the view earlier could see no text.
        waitFor(() -> balance(purse).length() > 0);
        return purse;
    }

    private static String balance(ActivityMypurse purse) {
        return ((TextView) purse.findViewById(R.id.tv_balance)).getText().toString();
    }

    /** Picks the amount (index in 10/20/50/100 yuan) and the pay way (index in the params' prepay ways), then recharges. */
    private static void recharge(ActivityMypurse purse, int money, int payWay) {
        RadioGroup group = purse.findViewById(R.id.rg_money);
        // RadioGroup.check takes a view id, not a position, so the child at the amount index is
        // looked up first.
        group.check(group.getChildAt(money).getId());
        ListView payWays = purse.findViewById(R.id.lv_paytype);
        // performItemClick runs the list's item click listener as a tap on that row would.
        payWays.performItemClick(null, payWay, payWay);
        purse.findViewById(R.id.btn_recharge).performClick();
    }

    @Test
    public void paidRechargeRaisesBalanceCancelledLeavesIt() {
        loginAs(PHONE);
        // 500 is in hundredths, so the screen is expected to show 5.00.
        server.setBalance(PHONE, 500);
        ActivityMypurse purse = openPurse();
        assertEquals("5.00", balance(purse));

        PayTask.payer = server.orders::pay;
        // Amount index 1 (20 yuan) through pay way 1, with PayTask wired to the server: 500 + 2000
        // = 2500, shown as 25.00.
        recharge(purse, 1, 1);
        waitFor(() -> balance(purse).equals("25.00"));

        // Pay way 0 is used before UPPayAssistEx.payer is assigned, so this payment ends in the
        // cancel toast and the server balance stays at 2500.
        recharge(purse, 0, 0);
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2500, server.balance(PHONE));

        // Once way 0's payer is wired too, index 2 (50 yuan) gives 2500 + 5000 = 7500, shown as
        // 75.00.
        UPPayAssistEx.payer = server.orders::pay;
        recharge(purse, 2, 0);
        waitFor(() -> balance(purse).equals("75.00"));
    }

    @Test
    public void refundOpensFormWithBalanceInFen() {
        loginAs(PHONE);
        server.setBalance(PHONE, 1234);
        ActivityMypurse purse = openPurse();
        purse.findViewById(R.id.btn_refund).performClick();
        // The refund button starts ApplyForRefundsActivity, compared by name in ActivityMypurse's
        // package, and passes the balance as the raw int 1234 rather than as 12.34.
        Intent refund = shadowOf(purse).getNextStartedActivity();
        assertEquals(ActivityMypurse.class.getPackage().getName() + ".ApplyForRefundsActivity", refund.getComponent().getClassName());
        assertEquals(1234, refund.getIntExtra("balance", -1));
    }

    @Test
    public void orderReplyBranches() {
        loginAs(PHONE);
        // A city that also lists a pay way the server does not take.
        new SharePreferenceParam(Robolectric.buildActivity(ActivityMypurse.class).get()).setParamInfos(
                QrcodeServer.PARAMS.replace("]}}", ",{\"payWayType\":\"prepay\",\"payWayCode\":\"80\",\"payWayName\":\"建行\"}]}}"));
        ActivityMypurse purse = openPurse();

        recharge(purse, 0, 2);  // WeChat: "01", but no WeChat on the device
        waitFor(() -> purse.getString(R.string.app_wechat_notinstalled).equals(ShadowToast.getTextOfLatestToast()));

        recharge(purse, 0, 3);  // "31": the server's message
        waitFor(() -> dialogText().equals("不支持的支付方式: 80"));

        new SharePreferenceLogin(purse).setToken("stale");  // other codes: the shared handling shows the message
        recharge(purse, 0, 0);
        waitFor(() -> dialogText().equals("登录已失效，请重新登录"));

        // Keeps the current dialog so that the wait below passes only on a new AlertDialog raised
        // after the server is stopped.
        Dialog before = ShadowAlertDialog.getLatestDialog();
        server.stop();  // no reply: onOrderFailure shows the error
        recharge(purse, 0, 0);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != before && ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);
    }

    private static String dialogText() {
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // Gives an empty string while no dialog has shown, so the waits that compare with equals
        // keep polling instead of failing.
        return dialog == null ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void recordsListSeededRidesAndTopUpsAndEndWithFooter() {
        loginAs(PHONE);
        server.setBalance(PHONE, 1000);
        // Seeds one ride of 150 before opening. With 1000 seeded and a 10-yuan top-up, the balance
        // becomes 1000 - 150 + 1000 = 1850, shown as 18.50.
        server.qrCards.ride(PHONE, 150, "10");
        ActivityMypurse purse = openPurse();
        PayTask.payer = server.orders::pay;
        recharge(purse, 0, 1);
        waitFor(() -> balance(purse).equals("18.50"));
        ActivityConsumrecords records = Robolectric.buildActivity(ActivityConsumrecords.class).setup().get();
        ListView list = records.findViewById(R.id.lv_consumrecords);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());  // the ride, the top-up and the footer
        // The two entries are compared as a set because the test does not fix their order in the
        // list.
        assertEquals(Set.of("-1.50", "+10.00"), Set.of(((Map<?, ?>) list.getAdapter().getItem(0)).get("amount"),
                ((Map<?, ?>) list.getAdapter().getItem(1)).get("amount")));
    }

    @Test
    public void noRecordsSaysSo() {
        loginAs(PHONE);
        ActivityConsumrecords records = Robolectric.buildActivity(ActivityConsumrecords.class).setup().get();
        // No balance or rides are seeded for this phone, so the records reply is empty and the
        // empty view is expected to become visible.
        waitFor(() -> records.findViewById(R.id.tv_empty).isShown());
    }
}
