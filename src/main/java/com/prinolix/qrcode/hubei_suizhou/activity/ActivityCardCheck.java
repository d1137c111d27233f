/*
 * Runs the card annual review as a three-page flow: review form, payment, result. All pages share
 * one fragment container. The pages read and write the public fields to hand values along the
 * flow. Results of activities started here, such as image picking or UnionPay, are forwarded to
 * the current page. When the app resumes after an external payment app and a query was requested,
 * the user's orders are fetched, and the result page is shown if the tracked order has been paid.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck.CardCarefulFragment;
import com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck.CardPayFragment;
import com.prinolix.qrcode.hubei_suizhou.fragment.cardcheck.CardSuccessFragment;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.network.OrderQuery;
import com.prinolix.qrcode.hubei_suizhou.parent.NormalTitleActivity;

import java.util.ArrayList;

/**
 * 卡片年审：依次显示年审表单、支付、结果三个页面。卡类型由启动时的"cardType"给出。
 * 页面之间通过本类的公共字段传值。
 */
public class ActivityCardCheck extends NormalTitleActivity implements OrderQuery.OrderQueryCallback {
    /**
     * Read from the launch extra "cardType", as ActivityCareful sets it.
     */
    public String cardType;
    /**
     * Starts as an empty bean so jsonToBean has a target; it is replaced with the stored parameter
     * config in onCreateInitView.
     */
    public LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    public String cardNo;       // 卡号
    public String reviewAmount; // 年审费用（分）
    public String plateOrderId; // 年审订单号
    /**
     * Set by the pages and read by them; nothing in this class reads it.
     */
    public boolean needsRedirect;
    /**
     * One-shot flag: when set before leaving for a payment app, the next onResume runs exactly one
     * order query and clears it.
     */
    public boolean needQueryOnResume;
    /**
     * The order number to match in the order query; while null, order results are ignored.
     */
    public String orderNo;
    public String resultMessage;
    public String resultDetail;
    /**
     * The page now shown, used to route activity results and to avoid showing the result page
     * twice.
     */
    private Fragment current;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_card_check);
        setTitle(getString(R.string.cardcheck_title));
    }

    @Override
    protected void onCreateInitView() {
        cardType = getIntent().getStringExtra("cardType");
        paramBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(sharePreferenceParam.getParamInfos(), paramBean);
        showCarefulFragment();
    }

    public void showCarefulFragment() {
        show(new CardCarefulFragment());
    }

    public void showPayFragment() {
        show(new CardPayFragment());
    }

    public void showSuccessFragment(String msg, String detail) {
        resultMessage = msg;
        resultDetail = detail;
        show(new CardSuccessFragment());
    }

    private void show(Fragment fragment) {
        current = fragment;
        // Allowing state loss lets a page switch from a network callback succeed even after the
        // activity has saved its state, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_cardcheck, fragment).commitAllowingStateLoss();
    }

    /**
     * 图片选择与银联支付由本页面启动，其结果转给当前页面；页面自己启动的请求（高位带页面序号）已由系统转交。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a request code of 5 has zero high bits and is forwarded; 0x10005 shifts to 1
        // and is skipped, because the framework already delivered it to the fragment.
        if ((requestCode >> 16) == 0 && current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 从支付应用返回后查询订单：本次订单已支付则显示结果页
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needQueryOnResume) {
            // Cleared before the query so a later resume, such as returning from another screen,
            // does not query again.
            needQueryOnResume = false;
            new OrderQuery(this, this).queryOrder("gateway", "uid", sharePreferenceLogin.getUid());
        }
    }

    @Override
    public void onOrderList(ArrayList<String> list) {
        // Nothing is done when the status is not "01", no order is tracked, or the result page is
        // already up.
        if (!"01".equals(list.get(0)) || orderNo == null || current instanceof CardSuccessFragment) return;
        JsonObject data = new Gson().fromJson(list.get(2), JsonObject.class);
        for (JsonElement order : data.getAsJsonArray("orderList")) {
            JsonObject item = order.getAsJsonObject();
            // A match needs both the same merchant order number and an order status of "01".
            if (orderNo.equals(item.get("merchantOderNo").getAsString()) && "01".equals(item.get("orderStatus").getAsString())) {
                showSuccessFragment("支付成功", "");
            }
        }
    }

    @Override
    public void onOrderFailed(String msg) {
    }
}
