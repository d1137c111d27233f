/*
 * Hosts the cloud recharge card flow. It starts with the recharge page and swaps it for the
 * success page once a payment succeeds. Payment results arrive by three routes, all ending in
 * showSuccessFragment or a toast. Alipay results come through payHandler, WeChat results through
 * an RxBus subscription held for the activity's lifetime, and UnionPay results through
 * onActivityResult.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.PayUtil;
import com.prinolix.qrcode.hubei_suizhou.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.prinolix.qrcode.hubei_suizhou.fragment.rechargecard.CloudRechargeCardFragment;
import com.prinolix.qrcode.hubei_suizhou.fragment.rechargecard.RechargeSuccessFragment;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.PayResult;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 云充值卡：先显示充值页(CloudRechargeCardFragment)，支付成功后换成充值成功页(RechargeSuccessFragment)
 */
public class ActivityCloudRechargeCard extends ParentActivity {
    /**
     * Filled from the stored parameter JSON before the recharge page is added, so the page can
     * read it from this activity.
     */
    public LoadQrcodeParamBean paramBean = new LoadQrcodeParamBean();
    /**
     * Public state for the fragments; this class only declares these two fields.
     */
    public String payStatus;
    public String orderNo;
    /** 支付宝支付结果（obj为结果Map） */
    public Handler payHandler = new Handler(Looper.getMainLooper(), msg -> {
        // Other message codes are consumed without action, since the callback returns true for
        // every message.
        if (msg.what == PayUtil.ALIPAY_RESULT_WHAT) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Any status other than "9000" shows the generic failure toast.
            if ("9000".equals(payResult.getResultStatus())) {
                showSuccessFragment();
            } else {
                ToastUtils.showToast(this, getString(R.string.cloudrecharge_pay_fail));
            }
        }
        return true;
    });
    /**
     * Held so the subscription can be released in onDestroy; otherwise later WeChat responses
     * would still reach a destroyed activity.
     */
    private Disposable wechatResult;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_cloud_recharge_card);
    }

    @Override
    protected void onCreateInitView() {
        paramBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(sharePreferenceParam.getParamInfos(), paramBean);
        // Adds rather than replaces because the container starts empty; showSuccessFragment later
        // replaces this page.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_rechargecard_content, new CloudRechargeCardFragment())
                .commit();
        // 微信支付结果由WXPayEntryActivity经RxBus送来
        wechatResult = RxBus.getInstance().observeType(BaseResp.class).subscribe(resp -> {
            // A user cancel gets its own toast; every other non-OK code counts as a failure.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                showSuccessFragment();
            } else {
                ToastUtils.showToast(this, getString(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                        ? R.string.cloudrecharge_pay_cancel : R.string.cloudrecharge_pay_fail));
            }
        });
    }

    @Override
    protected void onDestroy() {
        wechatResult.dispose();
        super.onDestroy();
    }

    public void showSuccessFragment() {
        // Replacing drops the recharge page, so the success page is the only one left in the
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_rechargecard_content, new RechargeSuccessFragment())
                .commit();
    }

    /** 银联支付结果：pay_result为success/fail/cancel */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a missing or unknown pay_result value leaves the screen unchanged.
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            showSuccessFragment();
        } else if ("fail".equals(result)) {
            ToastUtils.showToast(this, getString(R.string.cloudrecharge_pay_fail));
        } else if ("cancel".equals(result)) {
            ToastUtils.showToast(this, getString(R.string.cloudrecharge_pay_cancel));
        }
    }
}
