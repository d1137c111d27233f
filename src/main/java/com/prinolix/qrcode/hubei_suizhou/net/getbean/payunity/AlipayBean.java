/*
 * Gson target for the Alipay unified order reply; orderStr is what PayUtil.startAlipay passes to
 * the SDK unchanged, while merchantOderNo keeps the merchant's own order number.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity;

/**
 * 统一下单应答（支付宝）：商户订单号与支付宝订单串orderStr
 */
public class AlipayBean {
    private String merchantOderNo;
    private PayParamBean payParam;

    public String getMerchantOderNo() {
        return merchantOderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
