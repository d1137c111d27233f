/*
 * Collects a refund amount in yuan and a reason, checks both locally, converts the amount to fen
 * and sends it with the logged-in phone number through RefundApplier, with this activity as its
 * callback. onCreatebindView looks up the views that onCreateInitView then labels and wires, so
 * the base class must call them in that order. Tapping submit trims both fields and runs
 * submitRefund. On success the callback shows a dialog whose button hands off to LoginNavigator
 * and finishes this activity.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.RefundApplier;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalNoTitleActivity;
import com.prinolix.qrcode.hubei_suizhou.utils.AppLogger;
import com.prinolix.qrcode.hubei_suizhou.utils.LoginNavigator;
import com.prinolix.qrcode.hubei_suizhou.utils.MoneyUtils;

// 申请退款
public class ApplyForRefundsActivity extends NormalNoTitleActivity implements RefundApplier.RefundCallback {

    EditText amountEdit;

    TextView balanceText;

    EditText reasonEdit;

    Button submitButton;

    LinearLayout contentLayout;

    TextView amountLabel;

    TextView reasonLabel;

    /**
     * 显示提交成功后的信息
     */
    private void showSuccessDialog(String msg) {
        // Leaving the screen waits for the dialog's click listener, so the success message stays
        // visible until the user taps.
        showAlertDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginNavigator.navigate(ApplyForRefundsActivity.this);
                ApplyForRefundsActivity.this.finish();
            }
        });
    }

    @Override
    public void onRefundSuccess() {
        showSuccessDialog("发起申请退款成功");
    }

    /**
     * 提交退款申请
     */
    public void submitRefund(String refundsAmount, String reason) {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // amount present, amount shape, reason present, reason length, then amount above zero.
        if (TextUtils.isEmpty(refundsAmount)) {
            showToast("请填写退款金额");
            return;
        }

        // A leading dot such as ".5" is refused here rather than read as 0.5.
        if (refundsAmount.startsWith(".")) {
            showToast("请填写正确的金额");
            return;
        }

        int pointIndex = refundsAmount.indexOf(".");
        // Counts the digits after the first dot: for "12.345" pointIndex is 2 and 6 - 2 - 1 = 3,
        // so it is refused, while "12.34" gives 2 and passes.
        if (refundsAmount.contains(".") && refundsAmount.length() - pointIndex - 1 > 2) {
            showToast("请填写最多两位小数的金额");
            return;
        }

        if (TextUtils.isEmpty(reason)) {
            showToast("请填退款原因");
            return;
        }
        if (reason.length() > 50) {
            showToast("请填写不超过50个字的退款原因");
            return;
        }

        // Parsing happens only after the reason checks; values such as "0" or "0.00" stop at the
        // test below.
        double refundsAmountDouble = Double.parseDouble(refundsAmount);
        if (refundsAmountDouble <= 0) {
            showToast("请填写大于0的金额");
            return;
        }

        // The server gets fen. For example, 12.34 yuan is multiplied by 100 to about 1234, and the
        // int cast below drops any fraction left over.
        double amountInFen = MoneyUtils.multiply(refundsAmountDouble, 100.00);
        // The progress shown here is closed through dismissProgress when RefundApplier reports
        // back.
        showProgress();

        new RefundApplier(this, this)
                .applyRefund(this.sharePreferenceLogin.getLoginPhone(), "" + (int) amountInFen, reason);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }


    /**
     * RefundApplier's messages are shown as toasts.
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected void onCreateInitView() {
        setTitle("申请退款");
        amountLabel.setText(new SpanUtils()
                .append("* ")
                .setForegroundColor(getResources().getColor(R.color.colorRed))
                .append("退款金额(元)")
                .create());
        reasonLabel.setText(new SpanUtils()
                .append("* ")
                .setForegroundColor(getResources().getColor(R.color.colorRed))
                .append("退款原因")
                .create());
        Intent intent = getIntent();
        // The balance arrives in fen. The -1 default means no extra was passed, and then the
        // maximum-refund line is left as laid out.
        int balance = intent.getIntExtra("balance", -1); // 单位：分
        if (balance >= 0) {
            String balanceStr = MoneyUtils.divide(balance, 100.0);
            balanceText.setText(String.format("(最高可退款\u00a5%s)", balanceStr));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String refundsAmount = amountEdit.getText().toString().trim();
                String reason = reasonEdit.getText().toString().trim();
                submitRefund(refundsAmount, reason);
            }
        });
    }

    @Override
    protected void onCreatebindView() {
        amountEdit = (EditText) findViewById(R.id.et_refunds_amount);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        amountLabel = (TextView) findViewById(R.id.tv_1);
        reasonLabel = (TextView) findViewById(R.id.tv_2);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }


    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_apply_for_refunds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.log("onDestroy");
    }

    /**
     * Maps the callback's dismissProgress onto the base class's dissmissProgress helper.
     */
    @Override
    public void dismissProgress() {
        dissmissProgress();
    }
}
