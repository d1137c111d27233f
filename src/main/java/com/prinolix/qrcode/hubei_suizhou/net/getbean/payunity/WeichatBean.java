/*
 * Gson target for the WeChat unified order reply; PayUtil.startWechatPay copies the seven payParam
 * fields one to one into a PayReq, and also uses appId to create and register the WeChat API.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean.payunity;

/**
 * 统一下单应答（微信）：调起微信支付的参数
 */
public class WeichatBean {
    private PayParamBean payParam;

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        /**
         * Kept as a string because PayReq.timeStamp is itself a String field.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
