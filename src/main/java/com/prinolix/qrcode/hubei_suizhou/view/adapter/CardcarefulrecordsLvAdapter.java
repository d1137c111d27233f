/*
 * Shows card review records in a ListView, one row per record plus a trailing footer row. getCount
 * reports one more than the list size, and getView treats the position equal to the size as the
 * footer, inflating it fresh each time. Every other position maps the bean's type and status codes
 * to fixed labels and a color, and reformats its submit timestamp. Record rows cache their child
 * views in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.QueryCardCarefulBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardcarefulrecordsLvAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; its size at each call decides both the row count and the
     * footer's position.
     */
    private ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans;
    private Context context;

    public CardcarefulrecordsLvAdapter(Context context, ArrayList<QueryCardCarefulBean.ReviewListBean> reviewListBeans) {
        this.reviewListBeans = reviewListBeans;
        this.context = context;
    }


    /**
     * With three records this returns 4: positions 0 to 2 are records and position 3 is the
     * footer. An empty list gives 1, so only the footer shows.
     */
    @Override
    public int getCount() {
        // one extra row for the "no more" footer
        return reviewListBeans.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // This check must run before the list lookup below, since get(size) would throw an index
        // error. The footer is never given a tag and is never reused.
        if (position == reviewListBeans.size())
            return (TextView) LayoutInflater.from(context).inflate(R.layout.item_consumrecords_lvnomore, parent, false);

        ViewHolder viewHolder;
        QueryCardCarefulBean.ReviewListBean bean = reviewListBeans.get(position);

        // a recycled footer view (TextView) cannot be reused as a record row
        if (convertview == null || convertview instanceof TextView) {
            // If the row layout's root were itself a TextView, every recycled row would be taken
            // for a footer and re-inflated.
            convertview = LayoutInflater.from(context).inflate(R.layout.item_cardcarefulrecords_lv, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvType = convertview.findViewById(R.id.tv_cardprogress_type);
            viewHolder.tvProgress = convertview.findViewById(R.id.tv_progress);
            viewHolder.tvCardNo = convertview.findViewById(R.id.tv_cardNo);
            viewHolder.tvTime = convertview.findViewById(R.id.tv_submittime);
            viewHolder.itemView = convertview;
        } else {
            // Any other recycled view is a record row, which had its holder stored as its tag at
            // the end of an earlier call.
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Type codes are matched exactly and case-sensitively. An unknown code blanks the label,
        // so a recycled row does not keep its previous text.
        if (bean.getType().equals("STUDENT")) {
            viewHolder.tvType.setText("学生卡");
        } else if (bean.getType().equals("OLD_FREE")) {
            viewHolder.tvType.setText("老年卡");
        } else if (bean.getType().equals("LOVE")) {
            viewHolder.tvType.setText("爱心卡");
        } else if (bean.getType().equals("STAFF")) {
            viewHolder.tvType.setText("职工卡");
        } else {
            viewHolder.tvType.setText("");
        }

        viewHolder.tvCardNo.setText(bean.getCardNo());
        try {
            // Converts a 14-digit yyyyMMddHHmmss string to a dashed date and a colon-separated
            // time, with two spaces between them. If parsing fails, the error is logged and the
            // time text is cleared.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = format.parse(bean.getSubmitDate());
            format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            String result = format.format(date);
            viewHolder.tvTime.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvTime.setText("");
        }
        // Statuses 01, 02 and 03 get the theme color and any other status gets red. The color is
        // set in every branch, so a recycled row never keeps a stale one.
        if (bean.getStatus().equals("01")) {
            viewHolder.tvProgress.setText("审核通过，请上车补登");
            viewHolder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (bean.getStatus().equals("02")) {
            viewHolder.tvProgress.setText("年审完成");
            viewHolder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (bean.getStatus().equals("03")) {
            viewHolder.tvProgress.setText("审核通过，请上车补登(补登中)");
            viewHolder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else {
            viewHolder.tvProgress.setText("年审异常");
            viewHolder.tvProgress.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        // Setting the tag on every bind, including for newly inflated views, is what lets the else
        // branch above read the holder back.
        convertview.setTag(viewHolder);
        return convertview;
    }

    class ViewHolder {
        TextView tvType;
        TextView tvProgress;
        TextView tvCardNo;
        TextView tvTime;
        View itemView;
    }
}
