/*
 * Backs a list of payment methods in which each row shows an icon picked by the pay-way code, the
 * pay-way name and a selected or unselected marker. One index, int_paytype_select, marks the
 * chosen row. setPaytypePosition changes that index and getPaytypeCode returns the code of that
 * row. Neither method redraws the list, so the caller refreshes the view after changing the
 * selection.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.DrawableLoader;
import com.prinolix.qrcode.hubei_suizhou.toolbean.PaytypeRechargeCardBean;

import java.util.ArrayList;

public class RechargeCardPaytypeLvAdapter extends BaseAdapter {
    private Context mycontext;
    private ArrayList<PaytypeRechargeCardBean> paytypePrepayBeans;
    /**
     * Starts at the first row, so getPaytypeCode needs a non-empty list even before any choice is
     * made.
     */
    private int int_paytype_select = 0;
    private TypedArray typedArray;


    public RechargeCardPaytypeLvAdapter(Context context
            , ArrayList<PaytypeRechargeCardBean> payTypes) {
        this.mycontext = context;
        this.paytypePrepayBeans = payTypes;
    }

    @Override
    public int getCount() {
        return paytypePrepayBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public String getPaytypeCode() {
        return paytypePrepayBeans.get(int_paytype_select).getPayWayCode();
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused, and every field is set again below so none keeps data
        // from its former item.
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_rechargecard_paytype, viewGroup, false);
        }

        PaytypeRechargeCardBean bean = paytypePrepayBeans.get(i);
        ImageView iv_paytype = view.findViewById(R.id.iv_paytype);
        // Four codes each map to their own icon, and any other code clears the image so a reused
        // row shows no stale icon.
        if (bean.getPayWayCode().equals("20")){
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext,R.drawable.aty_paypurse_paytype_weichat));
        }else if (bean.getPayWayCode().equals("80")){
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext,R.drawable.aty_paypurse_paytype_ccb));
        }else if (bean.getPayWayCode().equals("21")){
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext,R.drawable.aty_paypurse_paytype_union));
        }else if (bean.getPayWayCode().equals("22")){
            iv_paytype.setImageDrawable(DrawableLoader.getDrawable(mycontext,R.drawable.aty_paypurse_paytype_alipay));
        }else {
            iv_paytype.setImageDrawable(null);
        }

        TextView tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
        tv_paytype.setText(bean.getPayWayName());

        ImageView iv_paytype_select = (ImageView) view.findViewById(R.id.iv_paytype_select);
        // Only the row whose index equals the stored selection shows the selected marker.
        if (int_paytype_select == i) {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_select));
        } else {
            iv_paytype_select.setImageDrawable(mycontext.getResources().getDrawable(R.drawable.aty_paypurse_paytype_noselect));
        }
        return view;
    }

    /**
     * Takes a list position with no range check here, so an index outside the list makes a later
     * getPaytypeCode call fail.
     */
    public void setPaytypePosition(int select) {
        this.int_paytype_select = select;
    }
}
