/*
 * Data holder for a prepay payment method, with its code and display name set by setters.
 */
package com.prinolix.qrcode.hubei_suizhou.toolbean;

/**
 * 预付费支付方式（城市参数payWay中类型为prepay的一项）
 */
public class PaytypePrepayBean {
    private String payWayCode;
    private String payWayName;

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }
}
