/*
 * Gson target for the card status reply: balance is a plain int of fen, so a missing field reads
 * as 0, while the string and list fields read as null.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.List;

/**
 * 二维码用户信息（queryCardInfo应答）：卡号、卡状态（"00"未开通 "01"正常 "02"欠费 "03"未交押金）、余额（分）、绑定的支付方式、当前乘车码
 */
public class QrcodeStatusBean {
    private String qrCardNo;
    private String qrCardStatus;
    private int balance;
    private List<BindWayBean> bindWay;
    private String qrcode;

    public String getQrCardNo() {
        return qrCardNo;
    }

    public String getQrCardStatus() {
        return qrCardStatus;
    }

    public int getBalance() {
        return balance;
    }

    public List<BindWayBean> getBindWay() {
        return bindWay;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Each entry keeps only the code of one bound payment way.
     */
    public static class BindWayBean {
        private String payWayCode;

        public String getPayWayCode() {
            return payWayCode;
        }
    }
}
