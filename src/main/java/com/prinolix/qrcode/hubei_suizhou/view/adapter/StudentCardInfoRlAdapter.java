/*
 * Fills each search-result row of a student card query with the student's fields, showing the
 * phone and ID card numbers masked. One part of each row, ll_studentcardinfo_item3, starts hidden
 * and is toggled by tapping tv_spreadandshrink. The toggle keeps no state of its own. It compares
 * the button's current text with the two string resources to decide whether to expand or collapse.
 * Each rebind resets the row to collapsed, so an expanded row scrolled away and back comes back
 * collapsed.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.bigtools.CommonTools;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.studentcardsearch.GetStudentCardInfoBean;
import com.prinolix.qrcode.hubei_suizhou.view.adapter.holder.StudentCardInfoHolder;

import java.util.ArrayList;

/**
 * 学生卡条件查询 查询结果 适配器
 */
public class StudentCardInfoRlAdapter extends RecyclerView.Adapter<StudentCardInfoHolder> {
    /**
     * Used only to read the string resources for the toggle label.
     */
    private Activity context;
    /**
     * Held by reference and must not be null, since getItemCount reads its size directly.
     */
    private ArrayList<GetStudentCardInfoBean.DataBean> dataBeanList;
    public StudentCardInfoRlAdapter(Activity context, ArrayList<GetStudentCardInfoBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public void onBindViewHolder(final StudentCardInfoHolder holder, int position) {
        // Characters 3 to 6 of a phone number of at least 7 characters are replaced, so
        // "13812345678" becomes "138****5678". A shorter or missing number is shown as it is.
        String tv_lxdh = dataBeanList.get(position).getLxdh();//手机号
        if (tv_lxdh != null && tv_lxdh.length() >= 7)
            tv_lxdh = tv_lxdh.substring(0, 3) + "****" + tv_lxdh.substring(7, tv_lxdh.length());
        // The ID card number goes through CommonTools.maskMiddle before display, whereas the phone
        // number is masked inline above.
        String idcardNo=CommonTools.maskMiddle(dataBeanList.get(position).getSfzhm());
        holder.tv_mz.setText(dataBeanList.get(position).getMz());
        holder.tv_jg.setText(dataBeanList.get(position).getJg());
        holder.tv_sfzhm.setText(idcardNo);
        holder.tv_lxdh.setText(tv_lxdh);
        holder.tv_jdzz.setText(dataBeanList.get(position).getJdzz());
        holder.tv_xxmc.setText(dataBeanList.get(position).getXxmc());
        holder.tv_xjh.setText(dataBeanList.get(position).getXjh());
        holder.tv_xsbm.setText(dataBeanList.get(position).getXxsbm());
        holder.tv_xsxm.setText(dataBeanList.get(position).getXsxm());
        holder.tv_xb.setText(dataBeanList.get(position).getXb());
        holder.tv_xszt.setText(dataBeanList.get(position).getXszt());
        // A recycled row starts collapsed, whatever the row it showed before.
        holder.ll_studentcardinfo_item3.setVisibility(View.GONE);
        // Sets the label to match the collapsed state, so the first tap expands the row.
        holder.tv_spreadandshrink.setText(context.getString(R.string.studentcard_search_result_itemspread));

        holder.tv_spreadandshrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the toggle's state, so the two string resources must differ;
                // if the text matches neither, a tap does nothing.
                if(holder.tv_spreadandshrink.getText().toString().equals(context.getString(R.string.studentcard_search_result_itemspread))){
                    holder.ll_studentcardinfo_item3.setVisibility(View.VISIBLE);
                    holder.tv_spreadandshrink.setText(context.getString(R.string.studentcard_search_result_itemshrink));
                }else if(holder.tv_spreadandshrink.getText().toString().equals(context.getString(R.string.studentcard_search_result_itemshrink))){
                    holder.ll_studentcardinfo_item3.setVisibility(View.GONE);
                    holder.tv_spreadandshrink.setText(context.getString(R.string.studentcard_search_result_itemspread));
                }
            }
        });

    }

    @Override
    public StudentCardInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context rather than the stored activity.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frgresult_studentcardinfo, parent, false);
        return new StudentCardInfoHolder(itemView);
    }
}
