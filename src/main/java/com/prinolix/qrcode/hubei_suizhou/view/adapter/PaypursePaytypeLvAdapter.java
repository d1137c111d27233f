/*
 * List adapter for wallet payment methods that tracks one selected position, starting at 0.
 * getView picks an icon from the payment method code and draws a selected or unselected mark from
 * the stored position. getPaytypeCode returns the code at that position.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.DrawableLoader;
import com.prinolix.qrcode.hubei_suizhou.toolbean.PaytypePrepayBean;

import java.util.ArrayList;

/**
 * 钱包支付方式列表，记录选中的一项（初始为第一项）
 */
public class PaypursePaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans;
    /**
     * Index into paytypePrepayBeans. It is not range checked here.
     */
    private int int_paytype_select = 0;

    public PaypursePaytypeLvAdapter(Context context, ArrayList<PaytypePrepayBean> payTypes) {
        this.mycontext = context;
        this.paytypePrepayBeans = payTypes;
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return paytypePrepayBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public String getPaytypeCode() {
        // Throws if the list is empty or the stored position is outside it.
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_paypurse_paytype, viewGroup, false);
        }
        PaytypePrepayBean bean = paytypePrepayBeans.get(i);
        ImageView iv_paytype = view.findViewById(R.id.iv_paytype);
        // Codes "20", "21" and "22" each map to their own icon. Any other code shows no icon. A
        // null code throws here.
        if (bean.getPayWayCode().equals("20")) {
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_weichat));
        } else if (bean.getPayWayCode().equals("21")) {
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_union));
        } else if (bean.getPayWayCode().equals("22")) {
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext, R.drawable.aty_paypurse_paytype_alipay));
        } else {
            // Clearing the icon stops a recycled row from keeping the previous row's icon.
            iv_paytype.setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.tv_paytype)).setText(bean.getPayWayName());
        ((ImageView) view.findViewById(R.id.iv_paytype_select)).setImageDrawable(DrawableLoader.getDrawable(mycontext,
                int_paytype_select == i ? R.drawable.aty_paypurse_paytype_select : R.drawable.aty_paypurse_paytype_noselect));
        return view;
    }

    public void setPaytypePosition(int select) {
        // Does not refresh the list. The caller must call notifyDataSetChanged for the select
        // marks to redraw.
        this.int_paytype_select = select;
    }
}
