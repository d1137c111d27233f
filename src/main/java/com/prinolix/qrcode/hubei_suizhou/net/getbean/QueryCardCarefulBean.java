/*
 * Gson target for the annual review history; reviewList stays null when absent, and every record
 * field is a string, with submitDate packing year to second into 14 digits.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.ArrayList;

/**
 * 年审记录应答
 */
public class QueryCardCarefulBean {
    private ArrayList<ReviewListBean> reviewList;

    public ArrayList<ReviewListBean> getReviewList() {
        return reviewList;
    }

    public static class ReviewListBean {
        private String type;
        private String cardNo;
        private String submitDate;  // yyyyMMddHHmmss
        private String status;

        public String getType() {
            return type;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
