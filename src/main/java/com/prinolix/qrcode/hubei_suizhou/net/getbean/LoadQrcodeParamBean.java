/*
 * Gson target for the city QR configuration, which SharePreferenceParam keeps as JSON; the nested
 * config carries the parameter version, QR pay type, recharge amounts, minimum balance and the
 * list of offered pay ways.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.List;

/**
 * 城市二维码参数配置
 */
public class LoadQrcodeParamBean {
    private CityQrParamConfigBean cityQrParamConfig;

    public CityQrParamConfigBean getCityQrParamConfig() {
        return cityQrParamConfig;
    }

    public static class CityQrParamConfigBean {
        private String paramVersion;
        private String qrPayType;
        private String cardAmount;      // 云充值卡金额，以"&"分隔
        private String allowLowestAmt;  // 允许乘车的最低余额（分）
        private List<PayWayBean> payWay;

        public String getParamVersion() {
            return paramVersion;
        }

        public String getQrPayType() {
            return qrPayType;
        }

        /**
         * Split on "&" to get each amount, e.g. "1000&5000" gives two entries.
         */
        public String getCardAmount() {
            return cardAmount;
        }

        /**
         * A string of fen, so "200" means 2 yuan; it must be parsed before any comparison with
         * QrcodeStatusBean's int balance.
         */
        public String getAllowLowestAmt() {
            return allowLowestAmt;
        }

        public List<PayWayBean> getPayWay() {
            return payWay;
        }

        public static class PayWayBean {
            private String payWayType;
            private String payWayCode;
            private String payWayName;

            public String getPayWayType() {
                return payWayType;
            }

            public String getPayWayCode() {
                return payWayCode;
            }

            public String getPayWayName() {
                return payWayName;
            }
        }
    }
}
