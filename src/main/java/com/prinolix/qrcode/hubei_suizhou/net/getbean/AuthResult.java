/*
 * Parses the map returned by the Alipay SDK, keeping resultStatus and the result_code taken from
 * the &-separated result string.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus（"9000"成功）与result中的result_code（"200"成功）
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * removeBrackets: 去掉result中取值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) return;
        // Example: result "success=true&result_code=200&auth_code=x" yields resultCode "200"; a
        // later result_code pair overwrites an earlier one, and with none resultCode stays null.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets) resultCode = resultCode.replace("\"", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
