/*
 * Gson target for the refund list, parsed from the JSON text in RefundRecordResultBean's data and
 * shown by RefundRecordsListAdapter.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.List;

/**
 * 退款记录列表
 */
public class RefundRecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条退款申请：金额（分）、原因、申请时间、状态
     */
    public static class ListBean {
        /**
         * Kept as a string of fen; the adapter parses it with Integer.parseInt and divides by 100.
         */
        private String refundAmount;
        private String refundReason;
        private String applyTime;
        private String refundStatus;

        public String getRefundAmount() {
            return refundAmount;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getRefundStatus() {
            return refundStatus;
        }
    }
}
