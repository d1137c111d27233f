/*
 * Gson wrapper whose data list stays null when the reply has no data field.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.List;

/**
 * 实名认证记录应答
 */
public class RealNameRecordRepBody {
    private List<RealNameRecordListInfo> data;

    public List<RealNameRecordListInfo> getData() {
        return data;
    }
}
