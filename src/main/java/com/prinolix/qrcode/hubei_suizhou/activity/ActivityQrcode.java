/*
 * Chooses between showing the ride QR code and an exception page for a logged-in user.
 * reloadQrcode queries the user's QR status with a progress indicator. The callback maps the
 * status fields onto one of five exception types or the QR page. Every page is given the card
 * number in its arguments. Fragments can reach the public beans and call reloadQrcode to query
 * again.
 */
package com.prinolix.qrcode.hubei_suizhou.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.fragment.prepay.PrepayExceptionFragment;
import com.prinolix.qrcode.hubei_suizhou.fragment.prepay.PrepayQrcodeFragment;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.hubei_suizhou.network.JsonParser;
import com.prinolix.qrcode.hubei_suizhou.network.QrcodeStatusQuery;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import java.util.ArrayList;

/**
 * 乘车码：按二维码用户信息显示乘车码，或异常页面（1未开通 2余额不足 3欠费 4未交押金 5未绑定支付方式）
 */
public class ActivityQrcode extends ParentActivity implements QrcodeStatusQuery.QrcodeStatusCallback {
    /**
     * Filled from the stored parameter JSON before the first query; it supplies the pay type and
     * the lowest allowed balance.
     */
    public LoadQrcodeParamBean qrParamBean = new LoadQrcodeParamBean();
    /**
     * Null until the first successful query, so getQrcodeContent must not be called before then.
     */
    public QrcodeStatusBean qrcodeStatusBean;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_qrcode);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.aty_qrcode_title);
    }

    @Override
    protected void onCreateInitView() {
        qrParamBean = (LoadQrcodeParamBean) JsonParser.jsonToBean(sharePreferenceParam.getParamInfos(), qrParamBean);
        reloadQrcode();
    }

    /**
     * 重新查询二维码用户信息，得到新的乘车码或异常页面
     */
    public void reloadQrcode() {
        showProgress();
        new QrcodeStatusQuery(this, this).queryCardInfo(sharePreferenceLogin.getLoginPhone(),
                qrParamBean.getCityQrParamConfig().getQrPayType());
    }

    public String getQrcodeContent() {
        return qrcodeStatusBean.getQrcode();
    }

    @Override
    public void onQrcodeStatusList(ArrayList<String> list) {
        dissmissProgress();
        if (!"01".equals(list.get(0))) {
            checkAllUpadate(list.get(0), list);
            return;
        }
        qrcodeStatusBean = (QrcodeStatusBean) JsonParser.jsonToBean(list.get(2), new QrcodeStatusBean());
        // "00", "02" and "03" map straight to exception types 1, 3 and 4; every other status goes
        // on to the bind-way and balance checks.
        switch (qrcodeStatusBean.getQrCardStatus()) {
            case "00":
                showException(1);
                break;
            case "02":
                showException(3);
                break;
            case "03":
                showException(4);
                break;
            default:
                // A null or empty bind way gives type 5 before the balance is checked.
                if (qrcodeStatusBean.getBindWay() == null || qrcodeStatusBean.getBindWay().isEmpty()) {
                    showException(5);
                } else if (qrcodeStatusBean.getBalance() < Integer.parseInt(qrParamBean.getCityQrParamConfig().getAllowLowestAmt())) {
                    showException(2);
                } else {
                    showFragment(new PrepayQrcodeFragment(), new Bundle());
                }
                break;
        }
    }

    private void showException(int type) {
        Bundle args = new Bundle();
        args.putInt("QRCODE_TYPE_KEY", type);
        showFragment(new PrepayExceptionFragment(), args);
    }

    private void showFragment(Fragment fragment, Bundle args) {
        // Every page gets the card number, so fragments can read it without the status bean.
        args.putString("CARDNO", qrcodeStatusBean.getQrCardNo());
        fragment.setArguments(args);
        // Allows state loss because the query callback may arrive after the activity saved its
        // state, when a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_qrcode, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onQrcodeStatusFailed(String msg) {
        dissmissProgress();
        showExceptionAlertDialog(msg);
    }
}
