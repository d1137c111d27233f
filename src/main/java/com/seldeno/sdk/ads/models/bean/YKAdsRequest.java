/*
 * Gathers the parameters of an ad request through a Builder and turns them into a map from field
 * name to value. objectToMap writes all eight keys every time, so unset fields appear with their
 * defaults: null for the strings and adid, and 0 for quantity and gender. If that map goes through
 * UrlParamEncoder.encode, the null entries are left out but the zeros are sent.
 */
package com.seldeno.sdk.ads.models.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 自有广告请求参数，由 Builder 构建，objectToMap 给出请求参数表。
 */
public class YKAdsRequest {
    private String app_key;
    /**
     * Boxed, so an id that was never set stays null instead of 0.
     */
    private Long adid;
    private String app_name;
    private String app_version;
    private String app_package;
    private int quantity;
    private int gender;
    private String mcc;

    public Map<String, Object> objectToMap() {
        // LinkedHashMap keeps insertion order, so iterating the map yields app_key first and mcc
        // last.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("app_key", app_key);
        map.put("adid", adid);
        map.put("app_name", app_name);
        map.put("app_version", app_version);
        map.put("app_package", app_package);
        map.put("quantity", quantity);
        map.put("gender", gender);
        map.put("mcc", mcc);
        return map;
    }

    public static class Builder {
        /**
         * The builder fills this one instance, and build returns that same object. Setters called
         * after build still change it, and repeated build calls return the same request.
         */
        private final YKAdsRequest request = new YKAdsRequest();

        public Builder setAppKey(String appKey) {
            request.app_key = appKey;
            return this;
        }

        public Builder setAdId(Long adId) {
            request.adid = adId;
            return this;
        }

        public Builder setAppName(String appName) {
            request.app_name = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            request.app_version = appVersion;
            return this;
        }

        public Builder setAppPackage(String appPackage) {
            request.app_package = appPackage;
            return this;
        }

        public Builder setQuantity(int quantity) {
            request.quantity = quantity;
            return this;
        }

        public Builder setGender(int gender) {
            request.gender = gender;
            return this;
        }

        public Builder setMcc(String mcc) {
            request.mcc = mcc;
            return this;
        }

        public YKAdsRequest build() {
            return request;
        }
    }
}
