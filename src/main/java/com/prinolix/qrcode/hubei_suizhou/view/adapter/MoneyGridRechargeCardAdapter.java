/*
 * Grid adapter listing recharge card amounts. Values are stored in fen and shown in yuan. The
 * constructor picks the amount array once from the card type. Both month-pass card types use their
 * own resource arrays. Any other type splits the parameter cardAmount on "&", or falls back to the
 * default resource array when that value is empty. getView converts each fen string into a yuan
 * label.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.LoadQrcodeParamBean;

import java.math.BigDecimal;

/**
 * 云充值卡充值金额表格（金额以分为单位，显示为元）。
 * 与CloudRechargeCardFragment.selectMoney取同一组金额：月票卡用资源数组，其余用参数cardAmount或默认数组。
 */
public class MoneyGridRechargeCardAdapter extends BaseAdapter {
    private Context mycontext;
    private String[] money;

    public MoneyGridRechargeCardAdapter(Context context, String cardType, LoadQrcodeParamBean paramBean) {
        this.mycontext = context;
        // cardType must not be null, because switching on a null String throws
        // NullPointerException.
        switch (cardType) {
            case "成人月票卡":
                money = context.getResources().getStringArray(R.array.recharge_card_normal_month_pay);
                break;
            case "学生月票卡":
                money = context.getResources().getStringArray(R.array.recharge_card_student_month_pay);
                break;
            default:
                String cardAmount = paramBean.getCityQrParamConfig().getCardAmount();
                // For example, "1000&2000" gives two cells. Each part must be a plain number for
                // the BigDecimal in getView to parse.
                money = !TextUtils.isEmpty(cardAmount) ? cardAmount.split("&")
                        : context.getResources().getStringArray(R.array.rechargecard_payunity_money);
                break;
        }
    }

    @Override
    public int getCount() {
        return money.length;
    }

    @Override
    public Object getItem(int i) {
        return money[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_rechargecard_money, viewGroup, false);
        }
        ((TextView) view).setText(new BigDecimal(money[i]).movePointLeft(2).stripTrailingZeros().toPlainString() + "元");
        return view;
    }
}
