package com.prinolix.qrcode.hubei_suizhou.net.getbean;

/**
 * 实名状态校验应答: code "01"已实名, "02"人工审核中, "03"未实名
 */
public class CheckRealNameInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
