/*
 * Gson target for the UnionPay unified order reply; tn is the value PayUtil.startUnionPay passes
 * to the UnionPay SDK, next to the merchant order number.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity;

/**
 * 统一下单应答（银联）：商户订单号与银联交易流水号tn
 */
public class UnionBean {
    private String merchantOderNo;
    private PayParamBean payParam;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
