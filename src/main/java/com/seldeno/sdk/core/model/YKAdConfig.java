/*
 * Describes the device, app and SDK for the dispatcher config request and flattens that
 * description into a parameter map. Build-based fields are read when the object is created. App
 * name, package, network type and operator are looked up through the app context on first use and
 * cached on the instance, so later network changes do not show up. isValid gates use of the map:
 * ad id and app key must both be non-empty.
 */
package com.seldeno.sdk.core.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.seldeno.sdk.core.ykutil.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class YKAdConfig {

    public String android_id;
    private String adid;
    private String app_key;
    public String sdk_version = ""; // 版本号
    public String sdk_build_version = YKConfig.SDK_BUILD_V; // 内部版本号,
    private String os = "0"; // 平台类别，取值为 0：Android， 1：ios
    private String os_version = Build.VERSION.RELEASE;
    private String i_merchant_code;
    private String i_service_id;
    private String vendor = Build.PRODUCT; // 产品名称，如小米note
    private String model = Build.MODEL; // 介质编号，如小米note的产品编号
    private String app_name;
    private String app_package;
    private String network; // 0：未知, 1：wifi,  2:2g,  3:3g,  4:4g
    private String operator;
    public String imei;
    public String oaid;

    /**
     * Only identifiers are set here. Device fields take Build values at construction, and public
     * fields such as imei, oaid and android_id are left for callers to assign.
     */
    public YKAdConfig(String adid, String app_key, String i_merchant_code, String i_service_id) {
        this.adid = adid;
        this.app_key = app_key;
        this.i_merchant_code = i_merchant_code;
        this.i_service_id = i_service_id;
    }

    /**
     * Puts 17 entries, more than the initial capacity of 15, so the map may resize once. Calling
     * it runs the lazy getters, which need the app context. Null values such as an unset imei are
     * kept, and the caller filters them out.
     */
    public Map<String, Object> convertHashMap() {
        Map<String, Object> map = new HashMap<>(15);
        map.put("adid", adid);
        map.put("app_key", app_key);
        map.put("", getOs());
        map.put("sdk_version", sdk_version);
        map.put("sdk_build_version", sdk_build_version);
        map.put("os_version", getOsVersion());
        map.put("i_merchant_code", i_merchant_code);
        map.put("i_service_id", i_service_id);
        map.put("app_name", getAppName());
        map.put("app_package", getAppPackage());
        map.put("imei", imei);
        map.put("oaid", oaid);
        map.put("android_id", android_id);
        map.put("vendor", getVendor());
        map.put("model", getModel());
        map.put("network", getNetwork());
        map.put("operator", getOperator());
        return map;
    }

    /**
     * A null or empty name triggers a fresh lookup, and a non-empty one is returned as cached.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(app_name)) {
            app_name = AppInfoUtil.getAppName();
        }
        return app_name;
    }

    public String getAppPackage() {
        if (TextUtils.isEmpty(app_package)) {
            app_package = AppInfoUtil.getPackageName();
        }
        return app_package;
    }

    public String getModel() {
        return model;
    }

    /**
     * Computes the code once. It is 0 when there is no available active network and 1 when the
     * type-1 network is connected or connecting. Otherwise the telephony type is mapped to 2, 3, 4
     * or 0. For example, an available LTE connection with the type-1 network disconnected gives
     * "4".
     */
    public String getNetwork() {
        if (TextUtils.isEmpty(network)) {
            int networkType = 0;
            ConnectivityManager connectionManager = (ConnectivityManager) AppInfoUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectionManager != null) {
                NetworkInfo info = connectionManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    // Provisionally 1; the check below either keeps it or replaces it with the
                    // telephony-based code.
                    networkType = 1;
                    NetworkInfo wifi = connectionManager.getNetworkInfo(1);
                    NetworkInfo.State state = wifi != null ? wifi.getState() : null;
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        networkType = 1;
                    } else {
                        TelephonyManager tm = (TelephonyManager) AppInfoUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        switch (tm.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            // Unlisted telephony types share the unknown branch and give 0.
                            default:
                                networkType = 0;
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                networkType = 3;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = 4;
                                break;
                        }
                    }
                }
            }
            // Cached as a string, so later calls skip the lookup.
            network = String.valueOf(networkType);
        }
        return network;
    }

    /**
     * Maps the SIM operator code into three groups, "2", "1" and "3", and uses "0" for an empty or
     * unlisted code. The result is cached the same way as network.
     */
    public String getOperator() {
        if (TextUtils.isEmpty(operator)) {
            if (TextUtils.isEmpty(((TelephonyManager) AppInfoUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator())) {
                operator = "0";
            } else {
                String ProvidersName = ((TelephonyManager) AppInfoUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
                if ("46001".equals(ProvidersName) || "46006".equals(ProvidersName) || "46009".equals(ProvidersName)) {
                    operator = "2";
                } else if ("46000".equals(ProvidersName) || "46002".equals(ProvidersName) || "46004".equals(ProvidersName) || "46007".equals(ProvidersName)) {
                    operator = "1";
                } else if ("46003".equals(ProvidersName) || "46005".equals(ProvidersName) || "46011".equals(ProvidersName)) {
                    operator = "3";
                } else {
                    operator = "0";
                }
            }
        }
        return operator;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return os_version;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * When this is false, buildParamsUrl sends no parameters.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(adid) && !TextUtils.isEmpty(app_key);
    }

}
