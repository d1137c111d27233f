/*
 * Binds a list of real-name records to rows of item_real_name_record. Each row shows a label
 * looked up from the card-type code, plus the card number, creation time, ID card number and an
 * audit-status text. The list arrives through setListData and is read directly in
 * onBindViewHolder. setListData only stores the reference, so the caller triggers any refresh.
 * Rows whose audit status is "99" open the hosting activity's alert dialog with the record's audit
 * remark when tapped.
 */
package com.prinolix.qrcode.hubei_suizhou.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.RealNameRecordListInfo;
import com.prinolix.qrcode.hubei_suizhou.parent.ParentActivity;

import java.util.List;

public class RealNameRecordAdapter extends RecyclerView.Adapter<RealNameRecordAdapter.RealNameRecordViewHolder> {
    /**
     * Null until setListData is called, and getItemCount then reports no rows, so onBindViewHolder
     * is never reached with a null list.
     */
    private List<RealNameRecordListInfo> listData;

    /**
     * Used to inflate rows and read colours, and cast to ParentActivity on a tap, so it must be a
     * ParentActivity instance.
     */
    private Context context;

    public RealNameRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (listData == null) {
            return 0;
        }
        return listData.size();
    }

    public void setListData(List<RealNameRecordListInfo> listData) {
        this.listData = listData;
    }

    @Override
    public void onBindViewHolder(@NonNull RealNameRecordViewHolder holder, int position) {
        final RealNameRecordListInfo realNameRecordListInfo = listData.get(position);

        // An empty or unmatched card-type code leaves this empty, so the type field is shown
        // blank; an unknown code such as "OTHER" falls through every branch.
        String type = "";
        if (!TextUtils.isEmpty(realNameRecordListInfo.getCardType())) {
            if (realNameRecordListInfo.getCardType().equals("OLD_FREE")) {
                type = "老年卡";
            }else if (realNameRecordListInfo.getCardType().equals("OLD_SALE")) {
                type = "老年半价卡";
            }else if (realNameRecordListInfo.getCardType().equals("NORMAL")) {
                type = "普通卡";
            } else if (realNameRecordListInfo.getCardType().equals("LOVE")) {
                type = "爱心卡";
            } else if (realNameRecordListInfo.getCardType().equals("STAFF")) {
                type = "员工卡";
            }else if (realNameRecordListInfo.getCardType().equals("STUDENT")) {
                type = "学生卡";
            }else if (realNameRecordListInfo.getCardType().equals("MONTH_TICKET")) {
                type = "成人月票卡";
            } else if (realNameRecordListInfo.getCardType().equals("STU_MONTH_TICKET")) {
                type = "学生月票卡";
            }
        }

        holder.tvType.setText(type);
        holder.tvCardNo.setText(realNameRecordListInfo.getCardNo());
        holder.tvTime.setText(realNameRecordListInfo.getCreateTime());
        holder.tvIdCardNO.setText(realNameRecordListInfo.getIdCardNo());
        // The first three status codes share the theme colour, while any other code gets the
        // fallback text and no colour is set for it.
        if (realNameRecordListInfo.getAuditStatus().equals("01")) {
            holder.tvProgress.setText("待审核");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (realNameRecordListInfo.getAuditStatus().equals("02")) {
            holder.tvProgress.setText("审核通过");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        } else if (realNameRecordListInfo.getAuditStatus().equals("99")) {
            holder.tvProgress.setText("审核驳回");
            holder.tvProgress.setTextColor(context.getResources().getColor(R.color.app_theme));
        }else {
            holder.tvProgress.setText("年审异常");
        }
        // A listener is set in both branches, so a recycled row that last showed a "99" record
        // does not keep opening that record's remark.
        if (realNameRecordListInfo.getAuditStatus().equals("99")) {
            //审核不通过，点击该item查看审核备注
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ParentActivity) context).showAlertDialog(realNameRecordListInfo.getAuditRemark(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            });
        } else {
            //其他状态，不给点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @NonNull
    @Override
    public RealNameRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_real_name_record, parent, false);
        return new RealNameRecordViewHolder(inflate);
    }

    /**
     * Looks up the five text views once per inflated row, so binding does not search the layout
     * again.
     */
    class RealNameRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvIdCardNO;
        TextView tvTime;
        TextView tvCardNo;
        TextView tvProgress;
        TextView tvType;

        public RealNameRecordViewHolder(View itemView) {
            super(itemView);
            tvIdCardNO = itemView.findViewById(R.id.tv_id_card_no);
            tvTime = itemView.findViewById(R.id.tv_submittime);
            tvCardNo = itemView.findViewById(R.id.tv_cardNo);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvType = itemView.findViewById(R.id.tv_cardprogress_type);
        }
    }
}
