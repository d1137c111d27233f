/*
 * Gson target for the ad configuration reply, posted as a sticky event by AppHelper; adSwitch and
 * allFunction stay null when the JSON lacks them.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

import java.util.Map;

/**
 * 广告配置：各广告位开关（如"startPage"，"1"为打开）与全部功能入口的显示标志
 */
public class AdConfigBean {
    private Map<String, String> adSwitch;
    private AllFunction allFunction;

    public Map<String, String> getAdSwitch() {
        return adSwitch;
    }

    public AllFunction getAllFunction() {
        return allFunction;
    }

    public static class AllFunction {
        private String showFlag;

        public String getShowFlag() {
            return showFlag;
        }
    }
}
