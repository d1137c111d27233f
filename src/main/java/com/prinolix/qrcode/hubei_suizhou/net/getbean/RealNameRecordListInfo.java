/*
 * Gson target for one real-name application; all six fields are strings left null when the JSON
 * omits them, so a missing auditStatus matches none of the listed codes.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

/**
 * 一条实名认证申请：卡类型、卡号、提交时间、身份证号、审核状态("01"待审核,"02"通过,"99"驳回)与审核意见
 */
public class RealNameRecordListInfo {
    private String cardType;
    private String cardNo;
    private String createTime;
    private String idCardNo;
    private String auditStatus;
    private String auditRemark;

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }
}
