/*
 * Binds refund records to list rows, turning the stored fen amount into yuan for display, and
 * fades each row in as it attaches to the window once openLoadAnimation(1) has been called.
 */
package com.prinolix.qrcode.hubei_suizhou.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.net.getbean.RefundRecordBean;
import com.prinolix.qrcode.hubei_suizhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.hubei_suizhou.utils.MoneyUtils;

import java.util.List;

/**
 * 退款记录列表：金额（元）、原因、申请时间和状态
 */
public class RefundRecordsListAdapter extends BaseRecyclerAdapter<RefundRecordBean.ListBean> {
    /** 1: 列表项淡入 */
    private int loadAnimation;

    public RefundRecordsListAdapter(int layoutResId, List<RefundRecordBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Any value other than 1, including the default 0, leaves rows without animation.
     */
    public void openLoadAnimation(int animationType) {
        this.loadAnimation = animationType;
    }

    /**
     * The amount string is parsed as an integer of fen and divided by 100.0 through MoneyUtils, so
     * a stored "1250" becomes 1250 / 100.0 before the ¥ sign is prefixed.
     */
    @Override
    public void convert(BindingViewHolder helper, RefundRecordBean.ListBean item, int position) {
        ((TextView) helper.itemView.findViewById(R.id.tv_refund_amount))
                .setText("\u00a5" + MoneyUtils.divide(Integer.parseInt(item.getRefundAmount()), 100.0));
        ((TextView) helper.itemView.findViewById(R.id.tv_refund_reason)).setText(item.getRefundReason());
        ((TextView) helper.itemView.findViewById(R.id.tv_refund_time)).setText(item.getApplyTime());
        ((TextView) helper.itemView.findViewById(R.id.tv_refund_status)).setText(item.getRefundStatus());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BindingViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (loadAnimation == 1) {
            // Alpha is reset to 0 on every attach, so a recycled row that scrolls back into view
            // fades in again over 300 ms.
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }
}
