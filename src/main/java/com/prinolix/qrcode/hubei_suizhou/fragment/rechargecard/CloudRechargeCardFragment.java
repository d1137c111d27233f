/*
 * Runs a card recharge screen where the user picks a card type from a popup, an amount from a grid
 * and a payment channel from a list, then types the rest of a 16-character card number. On submit
 * the inputs are checked, RealNameChecker is asked for the card's real-name status, and only code
 * "01" leads to a unified order through OrderRequester. The fragment is the callback for both
 * requesters. When an order's first result is "01", its third element is parsed into a
 * channel-specific bean and passed to PayUtil. Fields such as cardNo, cardTypeCode, productType
 * and selectedMoney carry state between these steps, along with the host activity's progress,
 * dialog and order members.
 */
package com.prinolix.qrcode.hubei_suizhou.fragment.rechargecard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.activity.ActivityCloudRechargeCard;
import com.prinolix.qrcode.hubei_suizhou.activity.RealNameActivity;
import com.prinolix.qrcode.hubei_suizhou.bigtools.PayUtil;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.network.RealNameChecker;
import com.prinolix.qrcode.hubei_suizhou.network.OrderRequester;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.CheckRealNameInfo;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei_suizhou.toolbean.PaytypeRechargeCardBean;
import com.prinolix.qrcode.hubei_suizhou.utils.AppLogger;
import com.prinolix.qrcode.hubei_suizhou.view.ListViewForScrollView;
import com.prinolix.qrcode.hubei_suizhou.view.MyGridView;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.MoneyGridRechargeCardAdapter;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.RechargeCardPaytypeLvAdapter;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.SimpleTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment for 云充卡充值页面
 * 主要功能：
 * 1. 选择充值金额
 * 2. 选择支付方式
 * 3. 提交订单并跳转支付
 */
public class CloudRechargeCardFragment extends Fragment implements
        OrderRequester.OrderCallback, RealNameChecker.RealNameCallback {

    /**
     * Host activity, cast in onViewCreated, so this fragment only works inside
     * ActivityCloudRechargeCard. Its paramBean, progress dialog, alert dialogs, payStatus and
     * orderNo are all used here.
     */
    private ActivityCloudRechargeCard activity;
    private Context context;
    private View rootView; // 根view
    // 信息展示
    private MyGridView moneyGrid;
    /**
     * Holds the amount string from the list that selectMoney picks. Every card type change resets
     * it to "", so the user must pick an amount again, and submit refuses an empty value.
     */
    private String selectedMoney; // 充值金额
    private ListViewForScrollView payTypeList; // 支付方式列表
    private RechargeCardPaytypeLvAdapter payTypeAdapter; // 支付方式适配器
    /**
     * Filled once by loadPayTypes and handed to the pay-type adapter. Later loads would append to
     * it, because it is never cleared.
     */
    private ArrayList<PaytypeRechargeCardBean> payTypes = new ArrayList<>(); // 支付方式列表
    /**
     * The default instance is replaced by the activity's paramBean in onViewCreated, before any
     * method that reads the pay-way or amount config runs.
     */
    private LoadQrcodeParamBean qrcodeParam = new LoadQrcodeParamBean(); // 二维码参数
    private TextView cardNoText; // 卡前缀
    private EditText cardNoEdit; // 卡号
    private Button submitButton; // 下一步按钮

    private ConstraintLayout cardTypeLayout;
    private TextView cardTypeText; // 卡类型
    /**
     * Rebuilt on every showCardTypePopup call. The field keeps the latest one so the item click
     * handler can dismiss it.
     */
    private PopupWindow popupWindow;
    private TextView noticeText;

    /**
     * Built on submit from the fixed prefix plus the typed digits. It is then reused for the
     * real-name check, the order request and the bundle sent to RealNameActivity.
     */
    private String cardNo;
    /**
     * Stays null until a card type is picked in the popup. Submit checks it first, so the initial
     * "普通卡" grid alone is not enough to submit.
     */
    private String cardTypeCode;

    private MoneyGridRechargeCardAdapter adapter; // 充值金额适配器
    /**
     * Popup options. selectCardType matches these strings by name, not by index.
     */
    private String[] cardTypeName = {"普通卡", "学生卡", "成人月票卡"};

    /**
     * Set per card type in selectCardType and passed to the real-name check. Card types that share
     * code "07" differ only here.
     */
    private String productType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater passed in is ignored. A new one is taken from the fragment's context
        // instead, and the view is not attached to the container.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.frg_cloudrechargecard_topay, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        context = getContext();
        activity = (ActivityCloudRechargeCard) getActivity();
        // Must come before setupViews, because loadPayTypes and selectMoney dereference
        // qrcodeParam's city config.
        qrcodeParam = activity.paramBean;

        // The views are looked up first, because every setup step writes listeners or adapters
        // into these fields.
        findViews();
        setupViews();
    }

    /**
     * 查找布局中的View
     */
    private void findViews() {
        moneyGrid = (MyGridView) rootView.findViewById(R.id.gvmoney);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);
        payTypeList = (ListViewForScrollView) rootView.findViewById(R.id.lv_paytype);
        cardNoText = (TextView) rootView.findViewById(R.id.tv_cardno);
        cardNoEdit = (EditText) rootView.findViewById(R.id.et_cardno_left);

        cardTypeLayout = (ConstraintLayout) rootView.findViewById(R.id.ll_card_type);
        cardTypeText = (TextView) rootView.findViewById(R.id.et_card_type);
        noticeText = (TextView) rootView.findViewById(R.id.tv_notice);
    }

    //查询实名状态
    private void checkRealName(String cardNo) {
        // Progress is shown here and dismissed in onVerified or onCheckFailed, whichever the
        // checker calls back.
        activity.showProgress();
        // 检查实名状态
        new RealNameChecker(activity, this)
                .checkRealName(cardNo, productType, "");
    }

    /**
     * 加载充值金额表格
     */
    private void loadMoneyGrid(String cardType) {
        // A new adapter and listener are built on each card type change. This is why the grid
        // reflects the type passed in and the previous selection is dropped.
        adapter = new MoneyGridRechargeCardAdapter(context, cardType, qrcodeParam);
        moneyGrid.setAdapter(adapter);
        moneyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //把选中的项设为选中状态
                view.setSelected(true);
                //通知数据变化更新界面
                adapter.notifyDataSetChanged();
                //记录选中项对应的金额
                selectMoney(i);
            }
        });
    }

    private void setupViews() {
        // The grid starts with the "普通卡" amounts, but cardTypeText, cardTypeCode and productType
        // are not set until the user picks from the popup.
        loadMoneyGrid("普通卡");
        setupPayTypeList();
        setupSubmitListener();
        cardTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCardTypePopup();
            }
        });
    }

    /**
     * 设置支付方式列表
     */
    private void setupPayTypeList() {
        loadPayTypes(); // 加载支付方式
        payTypeAdapter = new RechargeCardPaytypeLvAdapter(context, payTypes);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection lives in the adapter. createRechargeOrder and launchPay later read the
                // chosen code back through getPaytypeCode.
                payTypeAdapter.setPaytypePosition(i);
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载可用的支付方式
     */
    private void loadPayTypes() {
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWay = qrcodeParam.getCityQrParamConfig().getPayWay();
        for (int i = 0; i < payWay.size(); i++) {
            // Only pay ways whose type is "prepay" become options, in the order the config lists
            // them.
            if (payWay.get(i).getPayWayType().equals("prepay")) {
                PaytypeRechargeCardBean payType = new PaytypeRechargeCardBean();
                payType.setPayWayCode(payWay.get(i).getPayWayCode());
                payType.setPayWayName(payWay.get(i).getPayWayName());
                payTypes.add(payType);
            }
        }
    }

    //选择金额
    private void selectMoney(int position) {
        // The list is picked by the displayed card type text, so cardTypeText must already be
        // updated before a grid click.
        String cardType = cardTypeText.getText().toString();
        String[] money = null;
        switch (cardType) {
            case "成人月票卡":
                money = activity.getResources().getStringArray(R.array.recharge_card_normal_month_pay);
                break;
            case "学生月票卡":
                money = activity.getResources().getStringArray(R.array.recharge_card_student_month_pay);
                break;
            default:
                // Other types use the configured amount string split on "&". For example, "50&100"
                // gives ["50","100"], and position 1 selects "100". Without config, a resource
                // array is used.
                if (!TextUtils.isEmpty(qrcodeParam.getCityQrParamConfig().getCardAmount())) {
                    money = qrcodeParam.getCityQrParamConfig().getCardAmount().split("&");
                } else {
                    money = activity.getResources().getStringArray(R.array.rechargecard_payunity_money);
                }
                break;
        }

        selectedMoney = money[position];
    }

    /**
     * 设置提交按钮的点击监听
     */
    private void setupSubmitListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts from the fixed prefix shown for the chosen card type. The user only types
                // the remainder.
                cardNo = cardNoText.getText().toString();
                if (TextUtils.isEmpty(cardTypeCode)) {
                    ToastUtils.showToast(context, "请选择卡种");
                    return;
                }
                String cardNoLeft = cardNoEdit.getText().toString();
                if (TextUtils.isEmpty(cardNoLeft)) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_pleaseinput_left));
                    return;
                }
                cardNo = cardNo + cardNoLeft;
                AppLogger.log("卡号：" + cardNo);
                // The prefixes set in selectCardType are 9 characters, so the typed part must be 7
                // characters. For example, "514040210" + "1234567" has length 16 and passes.
                if (cardNo.length() != 16) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_cardnoerror));
                    return;
                }
                if (TextUtils.isEmpty(selectedMoney)) {
                    ToastUtils.showToast(context, getString(R.string.cloudrecharge_toast_pleaseselectmoney));
                    return;
                }
                // Submit does not order directly. The order is created only after onVerified
                // receives code "01".
                checkRealName(cardNo);
            }
        });
    }

    // 创建充值订单
    private void createRechargeOrder() {
        activity.showProgress();
        new OrderRequester(activity, this)
                .unifiedOrder(Integer.parseInt(selectedMoney),
                        cardTypeCode, cardNo.substring(cardNo.length() - 16, cardNo.length()),
                        payTypeAdapter.getPaytypeCode(), activity.sharePreferenceLogin.getLoginPhone(),
                        "0105", "01", "0", "", cardTypeCode, "");
    }

    private void selectCardType(String cardType) {
        int position;
        // A name is mapped to a position first and then to settings. An unknown name gives -1,
        // which matches no case and leaves every field unchanged.
        switch (cardType) {
            case "普通卡":
                position = 0;
                break;
            case "学生卡":
                position = 1;
                break;
            case "成人月票卡":
                position = 2;
                break;
            case "学生月票卡":
                position = 3;
                break;
            default:
                position = -1;
                break;
        }
        // Each case sets the number prefix, type code, product type and notice text, and clears
        // selectedMoney so an amount from another type's list cannot carry over.
        switch (position) {
            case 0:
                cardNoText.setText("514040210");
                cardTypeCode = "02";
                selectedMoney = "";
                productType = "NORMAL";
                noticeText.setVisibility(View.GONE);
                break;
            case 1:
                cardNoText.setText("514040212");
                cardTypeCode = "05";
                selectedMoney = "";
                noticeText.setVisibility(View.GONE);
                productType = "STUDENT";
                break;
            case 2:
                cardNoText.setText("514040211");
                cardTypeCode = "07";
                selectedMoney = "";
                productType = "MONTH_TICKET";
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText("*说明：每月25号后~次月25号前，可充值下月的月票卡，170元可充88次，仅限充值当月有效，过期清零");
                break;
            case 3:
                cardNoText.setText("514040216");
                cardTypeCode = "07";
                selectedMoney = "";
                productType = "STU_MONTH_TICKET";
                noticeText.setVisibility(View.VISIBLE);
                noticeText.setText("*说明：每月25号后~次月25号前，可充值下月的月票卡，80元可充88次，仅限充值当月有效，过期清零");
                break;
        }
    }

    private void showCardTypePopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_in_window, null,
                false);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.rv_pop_item);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        ArrayList<String> list = new ArrayList<>(Arrays.asList(cardTypeName));
        SimpleTextAdapter adapter = new SimpleTextAdapter(getActivity(), list);
        adapter.setOnTextClickListener(new SimpleTextAdapter.OnTextClickListener() {
            @Override
            public void onClick(String cardType) {
                selectCardType(cardType);
                // The text is set before loadMoneyGrid and before any later selectMoney call,
                // since both read the card type from cardTypeText.
                cardTypeText.setText(cardType);
                popupWindow.dismiss();
                loadMoneyGrid(cardTypeText.getText().toString());
            }
        });
        recyclerView.setAdapter(adapter);
        popupWindow.setContentView(popView);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(cardTypeLayout);
    }

    // 处理订单创建结果
    private void handleOrderResult(ArrayList<String> result) {
        try {
            String resultCode = result.get(0);
            // "01" sends the user on to payment. Any other code goes to the activity's shared
            // handler with the full list.
            if (resultCode.equals("01")) {
                activity.payStatus = getString(R.string.cloudrecharge_havepay_yes);
                launchPay(result);
            } else {
                activity.checkAllUpadate(resultCode, result);
            }
        } catch (Exception ex) {
            activity.showExceptionAlertDialog();
        }
    }

    // 启动支付
    private void launchPay(ArrayList<String> result) {
        // The channel is chosen by the selected pay-type code. Each known code parses
        // result.get(2) into its own bean type before starting that SDK.
        if (payTypeAdapter.getPaytypeCode().equals("21")) { // 银联支付
            UnionBean uBean = new UnionBean();
            uBean = (UnionBean) JsonParser.jsonToBean(result.get(2), uBean);
            activity.orderNo = uBean.getMerchantOderNo();
            PayUtil.startUnionPay(activity, uBean.getPayParam().getTn());
        } else if (payTypeAdapter.getPaytypeCode().equals("22")) { // 支付宝支付
            AlipayBean aBean = new AlipayBean();
            aBean = (AlipayBean) JsonParser.jsonToBean(result.get(2), aBean);
            activity.orderNo = aBean.getMerchantOderNo();
            PayUtil.startAlipay(activity, aBean.getPayParam().getOrderStr(),
                    activity.payHandler);
        } else if (payTypeAdapter.getPaytypeCode().equals("20")) { // 微信支付
            WeichatBean wBean = new WeichatBean();
            wBean = (WeichatBean) JsonParser.jsonToBean(result.get(2), wBean);
            PayUtil.startWechatPay(activity, wBean);
        } else { // 未开通的支付渠道
            // A code outside these three lands here, even if the config listed it as a prepay
            // option.
            activity.showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    //创建订单回调
    @Override
    public void onOrderFailure(String error) {
        // Each order callback dismisses the progress shown in createRechargeOrder before handling
        // the result.
        activity.dissmissProgress();
        activity.showExceptionAlertDialog(error);
    }

    @Override
    public void onOrderSuccess(ArrayList<String> data) {
        activity.dissmissProgress();
        handleOrderResult(data);
    }

    @Override
    public void onRejected(ArrayList<String> data) {
        activity.dissmissProgress();
        // The first element is treated as the status code, the same way handleOrderResult does for
        // non-"01" results.
        activity.checkAllUpadate(data.get(0), data);
    }

    @Override
    public void onVerified(JsonObject data) {
        activity.dissmissProgress();
        try {
            Gson gson = new Gson();
            CheckRealNameInfo info = gson.fromJson(data, CheckRealNameInfo.class);
            // An empty code only shows a toast and does not return. The switch below then runs,
            // and any exception it throws is caught and printed.
            if (TextUtils.isEmpty(info.getCode())) {
                ToastUtils.showToast(activity, "获取实名状态失败");
            }
            // Codes other than "01", "02" and "03" fall through with no action, leaving the user
            // on this screen.
            switch (info.getCode()) {
                case "01":
                    createRechargeOrder();
                    break;
                case "02":
                    activity.showAlertDialog("实名认证正在人工审核中", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case "03":
                    activity.showAlertDialog("根据相关规定，充值需要验证身份信息，请完成实名认证", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The card number built on submit is passed on, so the real-name
                            // screen works on the same card.
                            Bundle bundle = new Bundle();
                            bundle.putString("cardNo", cardNo);
                            activity.transAty(RealNameActivity.class, bundle);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckFailed(String message) {
        // Progress from checkRealName is dismissed, and the checker's message is shown as a toast.
        activity.dissmissProgress();
        ToastUtils.showToast(activity, message);
    }
}
