/*
 * Receives the payment result intent from the WeChat SDK and lets IWXAPI decode it into the onReq
 * or onResp callbacks here. The activity closes at once without showing any UI.
 */
package com.prinolix.qrcode.hubei_suizhou.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.prinolix.qrcode.hubei_suizhou.event.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信按此包名与类名回调）：结果(BaseResp)经RxBus交给发起支付的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created with a null app id only to decode this intent and dispatch it
        // to this handler.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The whole BaseResp is posted, so subscribers read its errCode and type themselves.
        RxBus.getInstance().post(resp);
    }
}
