/*
 * Lets the user pay the card check amount inside an ActivityCardCheck host. Once the view exists,
 * it takes the host's parameter bean and keeps only its "prepay" pay ways in a ListView, where
 * clicking a row marks it in the adapter. The submit button places a unified order through
 * OrderRequester, with this fragment as the callback. onOrderSuccess routes the reply to an error
 * dialog, to the activity, or to the UnionPay or Alipay launcher picked by the selected pay-type
 * code. Pay results come back through onActivityResult as a pay_result extra or through mHandler
 * as a result map, and each outcome switches the host to its success or careful fragment.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCardCheck;
import com.prinolix.qrcode.hubei_suizhou.bigtools.PayUtil;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.network.OrderRequester;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.AuthResult;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.PayResult;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei_suizhou.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.PaypursePaytypeLvAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardPayFragment extends Fragment implements OrderRequester.OrderCallback {
    /**
     * Message codes that mHandler switches on; a PAY_RESULT_WHAT message must carry a Map<String,
     * String> of result fields in msg.obj.
     */
    private static final int PAY_RESULT_WHAT = 0x001;
    private static final int AUTH_RESULT_WHAT = 0x002;
    private ActivityCardCheck activity;
    private Button submitButton;
    /**
     * Filled by loadPayTypes and handed by reference to the adapter in setupPayTypeList, so it has
     * to be filled before the adapter is built.
     */
    private ArrayList<PaytypePrepayBean> arlistPaytype = new ArrayList();

    private PaypursePaytypeLvAdapter adapterPaytype;
    private ListView lvPaytype;
    private TextView amountText;
    /**
     * Replaced by the host activity's bean in onViewCreated before loadPayTypes reads it; the
     * instance created here is only the initial value.
     */
    private LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    public static final String EMPTY_TITLE = "";
    public static final String EMPTY_DETAIL = "";
    private View rootView;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A 9000 status moves to the success fragment; any other status, including
                        // a missing one, shows a failure toast and the careful fragment.
                        activity.showSuccessFragment("支付成功", EMPTY_DETAIL);
                    } else {
                        ToastUtils.showToast(activity, "支付失败");
                        activity.showCarefulFragment();
                    }
                    break;
                }
                case AUTH_RESULT_WHAT: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {

                    } else {

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void findSubmitButton() {
        submitButton = (Button) rootView.findViewById(R.id.btn_submit_pay);
    }

    private void setupPayTypeList() {
        adapterPaytype = new PaypursePaytypeLvAdapter(activity, arlistPaytype);

        lvPaytype.setAdapter(adapterPaytype);
        // Each click stores the row index in the adapter, and the adapter later supplies the
        // selected pay-type code to submitPayment and startThirdPartyPay.
        lvPaytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapterPaytype.setPaytypePosition(i);
                adapterPaytype.notifyDataSetChanged();
            }

        });
    }

    private void loadPayTypes() {
        // Cleared first so that a repeated call does not duplicate entries; pay ways of any type
        // other than "prepay" are skipped.
        arlistPaytype.clear();
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> arlistPayway = paramBean.getCityQrParamConfig().getPayWay();
        for (int n = 0; n < arlistPayway.size(); n++) {
            switch (arlistPayway.get(n).getPayWayType()) {
                case "prepay":
                    PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                    paytypePrepayBean.setPayWayCode(arlistPayway.get(n).getPayWayCode());
                    paytypePrepayBean.setPayWayName(arlistPayway.get(n).getPayWayName());
                    arlistPaytype.add(paytypePrepayBean);
                    break;
            }
        }
    }

    private void bindSubmitClick() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });
    }

    private void initViews() {
        amountText = (TextView) rootView.findViewById(R.id.tv_amount);
        lvPaytype = (ListView) rootView.findViewById(R.id.lv_paytype);
        // Shows reviewAmount divided by 100, so "1500" displays as "15" and "1550" as "15.5";
        // dividing by 100 always gives a terminating decimal, so divide does not throw here.
        amountText.setText(new BigDecimal(activity.reviewAmount).divide(new BigDecimal(100)).toString());
        // Runs after the findViewById calls above because setupPayTypeList uses lvPaytype, and
        // bindSubmitClick relies on submitButton having been set earlier by findSubmitButton.
        setupPayTypeList();
        bindSubmitClick();
    }

    private void showAnnualCheckTip() {
        activity.showSuccessFragment("支付成功", "年审完成后，请先到公交车刷卡车载机左侧面贴卡补登");
    }

    private void submitPayment() {
        String amount = activity.reviewAmount;
        String cardNo = activity.cardNo;
        // With an empty amount or card number, nothing happens and no progress is shown.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(cardNo)) return;
        // Progress is shown before the request, and both onOrderSuccess and onOrderFailure dismiss
        // it.
        activity.showProgress();
        OrderRequester requester = new OrderRequester(activity, this);
        // The same reviewAmount string that initViews shows divided by 100 is sent as an integer.
        Integer payNumber = Integer.parseInt(amount);
        // The two calls differ only in the later arguments. The redirect case passes "04" and
        // plateOrderId where the other passes "01" and cardType.
        if (activity.needsRedirect) {
            requester.unifiedOrder(payNumber, "04", cardNo, adapterPaytype.getPaytypeCode(), activity.sharePreferenceLogin.getLoginPhone(), EMPTY_TITLE, EMPTY_TITLE, EMPTY_TITLE, "04", activity.plateOrderId, activity.plateOrderId);
            return;
        } else {
            requester.unifiedOrder(payNumber, "04", cardNo, adapterPaytype.getPaytypeCode(), activity.sharePreferenceLogin.getLoginPhone(), EMPTY_TITLE, "01", EMPTY_TITLE, activity.cardType, EMPTY_TITLE, activity.plateOrderId);
        }
    }

    /**
     * Element 0 is the response code. "01" flags the activity to query when it resumes and starts
     * the third-party payment, "31" shows element 1 in a dialog, and any other code goes to
     * checkAllUpadate. An exception anywhere, including an empty list or a parse failure in
     * startThirdPartyPay, falls back to the generic exception dialog.
     */
    private void handlePayResponse(ArrayList<String> responseDatas) {
        try {
            String responseCode = responseDatas.get(0);
            switch (responseCode) {
                case "01":
                    activity.needQueryOnResume = true;
                    startThirdPartyPay(responseDatas);
                    break;
                case "31":
                    activity.showExceptionAlertDialog(responseDatas.get(1));
                    break;
                default:
                    activity.checkAllUpadate(responseCode, responseDatas);
                    break;
            }
        } catch (Exception e) {
            activity.showExceptionAlertDialog();
        }
    }

    private void startThirdPartyPay(ArrayList<String> responseDatas) {
        // The code selected in the adapter picks the channel. "21" parses element 2 as a
        // UnionBean, stores its merchant order number on the activity and starts UnionPay with its
        // tn. "22" parses it as an AlipayBean and starts Alipay, passing mHandler. Any other code
        // reports the function as not open.
        if (adapterPaytype.getPaytypeCode().equals("21")) {
            UnionBean unionBean = new UnionBean();
            unionBean = (UnionBean) JsonParser.jsonToBean(responseDatas.get(2), unionBean);
            activity.orderNo = unionBean.getMerchantOderNo();
            PayUtil.startUnionPay(activity, unionBean.getPayParam().getTn());
        } else if (adapterPaytype.getPaytypeCode().equals("22")) {
            AlipayBean bean = new AlipayBean();
            bean = (AlipayBean) JsonParser.jsonToBean(responseDatas.get(2), bean);
            PayUtil.startAlipay(activity, bean.getPayParam().getOrderStr(), mHandler);
        } else {
            activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    @Override
    public void onOrderSuccess(ArrayList<String> responseDatas) {
        activity.dissmissProgress();
        handlePayResponse(responseDatas);
    }

    @Override
    public void onOrderFailure(String error) {
        activity.dissmissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent carries no result, so the current screen is left unchanged.
        if (data == null) {
            return;
        }

        String msg = EMPTY_DETAIL;
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            activity.showSuccessFragment("支付成功！", EMPTY_DETAIL);
            return;
        }
        if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        activity.showCarefulFragment();
        ToastUtils.showToast(activity, msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.frg_cardcareful_pay, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The cast requires an ActivityCardCheck host. activity must be set before paramBean is
        // read from it, and loadPayTypes runs before initViews so that the adapter is built on a
        // filled list.
        activity = (ActivityCardCheck) getActivity();
        paramBean = activity.paramBean;
        loadPayTypes();
        findSubmitButton();
        initViews();
    }
}
