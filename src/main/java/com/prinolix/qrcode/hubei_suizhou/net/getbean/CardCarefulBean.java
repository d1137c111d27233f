/*
 * Gson target for the review submission reply; both values stay strings, so callers compare or
 * parse them themselves.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

/**
 * 年审提交应答：年审费用（分，"0"为免费）与待支付的年审订单号
 */
public class CardCarefulBean {
    private String reviewAmount;
    private String plateOrderId;

    public String getReviewAmount() {
        return reviewAmount;
    }

    public String getPlateOrderId() {
        return plateOrderId;
    }
}
