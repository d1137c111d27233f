package com.prinolix.qrcode.hubei_suizhou.net.getbean;

/**
 * 退款记录应答: data 是 RefundRecordBean 的JSON文本
 */
public class RefundRecordResultBean {
    private String data;

    public String getData() {
        return data;
    }
}
