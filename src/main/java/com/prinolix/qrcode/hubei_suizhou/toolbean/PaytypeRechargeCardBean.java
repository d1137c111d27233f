/*
 * Data holder for a cloud recharge card payment method, with the payment method code and display
 * name set by setters.
 */
package com.prinolix.qrcode.hubei_suizhou.toolbean;

/**
 * 云充值卡支付方式
 */
public class PaytypeRechargeCardBean {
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
