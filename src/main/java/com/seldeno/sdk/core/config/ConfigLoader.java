/*
 * Loads an ad-position config either from SharedPreferences or from the server, through one
 * process-wide instance. When a server response parses, the bean is post-processed with
 * fromServiceConfig, put in configCache and written as JSON under the same preferences name and
 * key that loadConfigFromLocal reads. Both methods return null instead of throwing when the app is
 * not set, the content is empty or parsing fails.
 */
package com.seldeno.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldeno.sdk.core.managers.YKADManager;
import com.seldeno.sdk.core.managers.YKReqManager;
import com.seldeno.sdk.core.model.ConfigResBean;
import com.seldeno.sdk.core.model.YKAdConfigResBean;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 统一的配置拉取
 */
public final class ConfigLoader {

    /**
     * In-memory copies keyed by cacheKey; only fetchConfigFromServer writes to this map.
     */
    public final HashMap<String, ConfigResBean> configCache = new HashMap<>();

    private Gson gson;


    private ConfigLoader() {
        gson = new Gson();
    }

    /**
     * Holder idiom: the single instance is created when InstanceHolder is first used, and class
     * initialisation makes that happen exactly once.
     */
    public static final class InstanceHolder {

        private static final ConfigLoader instance = new ConfigLoader();


        public static ConfigLoader getInstance() {

            return instance;
        }
    }


    /**
     * 从本地获取配置
     * @param sharedPreferencesName 存储的 preference
     * @param cacheKey  存储的 key
     * @return ConfigResBean
     */
    public final ConfigResBean loadConfigFromLocal(String sharedPreferencesName, String cacheKey) {
        if (YKADManager.getApp() == null) {
            return null;
        }

        SharedPreferences sp = YKADManager.getApp().getSharedPreferences(
                sharedPreferencesName, Context.MODE_PRIVATE);
        String config = null;
        try {
            // Stored JSON that is missing or malformed ends in a null result; parse errors are
            // logged.
            config = sp.getString(cacheKey, "");
            return gson.fromJson(config, ConfigResBean.class);
        } catch (Exception e) {
            YkLogUtil.e("getConfigFromLocal: " + e.getMessage());
        }
        return null;
    }


    /**
     * 从服务端获取配置，并缓存到内存和本地
     * @param sharedPreferencesName 存储的 preference
     * @param cacheKey              存储的 key
     * @return ConfigResBean
     */
    public final ConfigResBean fetchConfigFromServer(String sharedPreferencesName, String cacheKey) {
        YkLogUtil.d("从服务端获取广告位配置..." + "\t" + sharedPreferencesName + "\t" + cacheKey);
        if (YKADManager.getApp() == null) {
            return null;
        }

        boolean bIsNull = false;
        String contentStr = YKReqManager.getInstance().pullAdConfig(sharedPreferencesName, cacheKey, YKADManager.getApp());
        YkLogUtil.d("contentStr : " + contentStr);
        // Null, the literal text "null" and blank strings all count as no content, in which case
        // the response is logged and null is returned.
        if (contentStr == null) {
            bIsNull = true;
        } else {
            String content = (contentStr != null && !"null".equals(contentStr)) ? contentStr : "";
            if ("".equals(content.trim())) {
                bIsNull = true;
            } else {
                bIsNull = false;
            }
        }

        if (bIsNull) {
            YkLogUtil.e("请检查参数配置：服务器返回结果" + contentStr);
        } else {
            try {
                YKAdConfigResBean config = gson.fromJson(contentStr, YKAdConfigResBean.class);
                if (null != config) {
                    if (config.getConfigResBean() != null) {
                        // Post-processing runs before caching, so both the in-memory copy and the
                        // stored copy hold the converted bean.
                        config.getConfigResBean().fromServiceConfig();
                        // 缓存广告位配置
                        ConfigResBean configBean = config.getConfigResBean();
                        if (YKADManager.getApp() != null && configBean != null) {
                            configCache.put(cacheKey, configBean);
                            // 把 ConfigResBean 转 json 字符串
                            String configJson = gson.toJson(configBean);
                            // 缓存 ConfigResBean json 信息到本地
                            SharedPreferences sp = YKADManager.getApp().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
                            try {
                                // apply updates the preferences in memory at once and writes to
                                // disk in the background.
                                sp.edit().putString(cacheKey, configJson).apply(); // 存入字符串
                            } catch (Exception e) {
                                YkLogUtil.e("setConfigToLocal: " + e.getMessage());
                            }
                        }
                    }
                    // Returned even when the inner bean is null, so a parsed response without one
                    // also gives null and caches nothing.
                    return config.getConfigResBean();
                }
            } catch (Exception e) {
                // Parse errors are logged at debug level and fall through to the final null.
                YkLogUtil.d("解析配置信息出错：" + e.getLocalizedMessage());
            }
        }
        return null;
    }


}
