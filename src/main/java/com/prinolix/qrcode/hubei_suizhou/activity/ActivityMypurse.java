/*
 * Manages the QR account wallet: balance display, top-up and the entry to refund. Amount buttons
 * are built from a string array, and only "prepay" pay ways from the stored city config are listed
 * as payment options. Recharge places a unified order in fen. On a "01" reply, the chosen pay code
 * starts UnionPay, Alipay or WeChat Pay. UnionPay results come back through onActivityResult and
 * Alipay results through payHandler, both ending in showPayResult, which reloads the balance on
 * success. The balance is also reloaded on every resume, and the loaded status bean supplies the
 * card number for orders and the balance for refunds.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.utils.MoneyUtils;
import com.prinolix.qrcode.hubei_suizhou.bigtools.PayUtil;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.PayResult;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.network.OrderRequester;
import com.prinolix.qrcode.hubei_suizhou.network.QrcodeStatusQuery;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.prinolix.qrcode.hubei_suizhou.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.PaypursePaytypeLvAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的钱包：二维码账户余额、选择金额与支付方式充值、申请退款
 */
public class ActivityMypurse extends ParentActivity implements OrderRequester.OrderCallback,
        QrcodeStatusQuery.QrcodeStatusCallback {
    private TextView balanceText;
    private RadioGroup moneyGroup;
    private ListView lvPaytype;
    private Button rechargeButton, refundButton;
    private PaypursePaytypeLvAdapter adapterPaytype;
    /**
     * Holds only "prepay" pay ways; the adapter's selected position indexes into this list.
     */
    private ArrayList<PaytypePrepayBean> arlistPaytype = new ArrayList<>();
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    /**
     * Null until the first successful status query; recharge and refund both handle that case.
     */
    private QrcodeStatusBean statusBean;
    /**
     * Set from the UnionPay or Alipay order reply; WeChat orders do not set it here.
     */
    public String orderNo;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PayUtil.ALIPAY_RESULT_WHAT) {
                // The unchecked cast depends on PayUtil posting a Map<String, String> as msg.obj
                // for this message code.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus为9000代表支付成功
                showPayResult(TextUtils.equals(payResult.getResultStatus(), "9000") ? "success" : "cancel");
            }
        }
    };

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_mypurse);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.myself_tab_mypurse);
    }

    @Override
    protected void onCreatebindView() {
        balanceText = findViewById(R.id.tv_balance);
        moneyGroup = findViewById(R.id.rg_money);
        lvPaytype = findViewById(R.id.lv_paytype);
        rechargeButton = findViewById(R.id.btn_recharge);
        refundButton = findViewById(R.id.btn_refund);
    }

    @Override
    protected void onCreateInitView() {
        for (String money : getResources().getStringArray(R.array.aty_paypurse_money)) {
            RadioButton button = new RadioButton(this);
            button.setText(money + "元");
            // The tag keeps the plain number without the unit suffix, since recharge parses it as
            // an integer.
            button.setTag(money);
            moneyGroup.addView(button);
        }
        paramBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(sharePreferenceParam.getParamInfos(), paramBean);
        // Requires the stored config to have a city config with a pay-way list; the pay-way type
        // must be non-null for the equals call.
        for (LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean payWay : paramBean.getCityQrParamConfig().getPayWay()) {
            // 只列出预付费支付方式
            if (payWay.getPayWayType().equals("prepay")) {
                PaytypePrepayBean bean = new PaytypePrepayBean();
                bean.setPayWayCode(payWay.getPayWayCode());
                bean.setPayWayName(payWay.getPayWayName());
                arlistPaytype.add(bean);
            }
        }
        adapterPaytype = new PaypursePaytypeLvAdapter(this, arlistPaytype);
        lvPaytype.setAdapter(adapterPaytype);
        lvPaytype.setOnItemClickListener((adapterView, view, i, l) -> {
            // Only the adapter's selected position changes; recharge later reads the code of that
            // selection.
            adapterPaytype.setPaytypePosition(i);
            adapterPaytype.notifyDataSetChanged();
        });
        rechargeButton.setOnClickListener(view -> recharge());
        refundButton.setOnClickListener(view -> {
            // 退款页面按余额（分）限定可退金额
            Intent intent = new Intent(this, ApplyForRefundsActivity.class);
            // Example: with no status loaded yet, -1 is sent; otherwise the balance in fen, such
            // as 2350.
            intent.putExtra("balance", statusBean == null ? -1 : statusBean.getBalance());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the balance after returning from refunds or payment
        // apps.
        loadBalance();
    }

    private void loadBalance() {
        new QrcodeStatusQuery(this, this).queryCardInfo(sharePreferenceLogin.getLoginPhone(),
                paramBean.getCityQrParamConfig().getQrPayType());
    }

    private void recharge() {
        // With nothing checked, the id is -1 and findViewById returns null, giving the
        // select-money toast.
        RadioButton money = findViewById(moneyGroup.getCheckedRadioButtonId());
        if (money == null) {
            ToastUtils.showToast(this, getString(R.string.aty_paypurse_pleaseselectmoney));
            return;
        }
        if (arlistPaytype.isEmpty()) {
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
            return;
        }
        showProgress();
        // Yuan to fen: a tag of "50" gives 5000.
        int fen = Integer.parseInt((String) money.getTag()) * 100;
        // Without a loaded status, an empty card number is sent.
        new OrderRequester(this, this).unifiedOrder(fen, "00", statusBean == null ? "" : statusBean.getQrCardNo(),
                adapterPaytype.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "", "", "", "");
    }

    @Override
    public void onOrderSuccess(ArrayList<String> list) {
        dissmissProgress();
        // A null status becomes "" and falls through to the shared handler.
        switch (list.get(0) == null ? "" : list.get(0)) {
            case "01":
                startPay(list.get(2));
                break;
            case "31":
                // Element 1 carries the message text shown for status "31".
                showExceptionAlertDialog(list.get(1));
                break;
            default:
                checkAllUpadate(list.get(0), list);
                break;
        }
    }

    private void startPay(String payJson) {
        String code = adapterPaytype.getPaytypeCode();
        // The code is read again here from the current selection, so changing it while the order
        // request is running changes which branch parses the reply.
        if (code.equals("21")) {
            UnionBean bean = (UnionBean) JsonParser.jsonToBean(payJson, new UnionBean());
            orderNo = bean.getMerchantOderNo();
            PayUtil.startUnionPay(this, bean.getPayParam().getTn());
        } else if (code.equals("22")) {
            AlipayBean bean = (AlipayBean) JsonParser.jsonToBean(payJson, new AlipayBean());
            orderNo = bean.getMerchantOderNo();
            PayUtil.startAlipay(this, bean.getPayParam().getOrderStr(), payHandler);
        } else if (code.equals("20")) {
            PayUtil.startWechatPay(this, (WeichatBean) JsonParser.jsonToBean(payJson, new WeichatBean()));
        } else {
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    @Override
    public void onOrderFailure(String message) {
        dissmissProgress();
        showExceptionAlertDialog(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 银联支付控件返回 pay_result：success、fail、cancel
        if (data != null && data.getExtras() != null && data.getExtras().getString("pay_result") != null) {
            showPayResult(data.getExtras().getString("pay_result"));
        }
    }

    private void showPayResult(String payResult) {
        // Matching ignores case; any value other than success or fail is treated as a cancel.
        if (payResult.equalsIgnoreCase("success")) {
            ToastUtils.showToast(this, getString(R.string.aty_paypurse_paysuccess));
            loadBalance();
        } else if (payResult.equalsIgnoreCase("fail")) {
            ToastUtils.showToast(this, getString(R.string.aty_paypurse_payfail));
        } else {
            ToastUtils.showToast(this, getString(R.string.aty_paypurse_paycancel));
        }
    }

    @Override
    public void onQrcodeStatusList(ArrayList<String> list) {
        if (!"01".equals(list.get(0))) {
            checkAllUpadate(list.get(0), list);
            return;
        }
        statusBean = (QrcodeStatusBean) JsonParser.jsonToBean(list.get(2), new QrcodeStatusBean());
        // Balance arrives in fen and is shown in yuan; for example, 2350 becomes 23.5.
        balanceText.setText(MoneyUtils.divide(statusBean.getBalance(), 100.0));
    }

    @Override
    public void onQrcodeStatusFailed(String msg) {
        showExceptionAlertDialog(msg);
    }
}
