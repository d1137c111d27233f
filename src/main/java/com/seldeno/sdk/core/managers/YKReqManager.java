/*
 * Sends the SDK's HTTP GET requests through one executor owned by a lazily created, process-wide
 * singleton. getAd appends the URL-encoded fields of an ad request to a caller-supplied URL,
 * fetches it and parses the JSON result into an ad response, returning null when encoding or
 * parsing fails. pullAdConfig builds an app and device description from the context, appends its
 * non-null fields to the dispatcher config URL and returns the raw result.
 */
package com.seldeno.sdk.core.managers;

import android.content.Context;

import com.seldeno.sdk.ads.models.bean.YKAdResponse;
import com.seldeno.sdk.ads.models.bean.YKAdsRequest;
import com.seldeno.sdk.ads.request.AdRequestFactory;
import com.seldeno.sdk.core.model.YKAdConfig;
import com.seldeno.sdk.core.model.YKConfig;
import com.seldeno.sdk.core.net.YKOkHttpRequestManager;
import com.seldeno.sdk.core.pi.IYKRequestExecutor;
import com.seldeno.sdk.core.ykutil.UrlParamEncoder;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.google.gson.Gson;

import java.util.Map;

public class YKReqManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile YKReqManager instance;
    private final IYKRequestExecutor executor;

    private YKReqManager() {
        executor = new YKOkHttpRequestManager();
    }

    /**
     * Starts from the config URL and appends each entry whose key and value are both non-null, key
     * then value, in HashMap iteration order, so the parameter order is not fixed. A null config,
     * or one without adid or app key, gives the bare config URL.
     */
    private String buildParamsUrl(YKAdConfig config) {
        if (config == null || !config.isValid()) {
            return YKConfig.getConfigUrl();
        }
        Map<String, Object> data = config.convertHashMap();
        StringBuilder builder = new StringBuilder(YKConfig.getConfigUrl());

        boolean isFirstP = true;
        for (String key : data.keySet()) {
            if (key != null && data.get(key) != null) {
                String clear = "";
                String connectSpec = "";

                if (isFirstP) {
                    clear = "";
                    connectSpec = "";
                    isFirstP = false;
                }

                builder.append(clear).append(key).append(connectSpec).append(data.get(key));
            }
        }
        return builder.toString();
    }

    public static YKReqManager getInstance() {
        if (instance == null) {
            synchronized (YKReqManager.class) {
                if (instance == null) {
                    instance = new YKReqManager();
                }
            }
        }
        return instance;
    }

    public String get(String url) {
        return executor.get(url, null);
    }

    public YKAdResponse getAd(YKAdsRequest adsRequest, String url) {
        StringBuilder builder = new StringBuilder(url);
        String params = null;
        try {
            // Any exception while building or encoding the parameter map ends the call with null
            // before a request is sent.
            params = UrlParamEncoder.encode(adsRequest.objectToMap());
            builder.append("").append(params);
        } catch (Exception e) {
            YkLogUtil.e("" + e.getMessage());
            return null;
        }

        final String realUrl = builder.toString();
        // The executor's string result for the full URL is parsed below.
        final String result = get(realUrl);

        Gson gson = new Gson();
        YKAdResponse response = null;
        try {
            // Gson yields null for a null input, and malformed JSON is logged, so in both cases
            // the method returns null.
            response = gson.fromJson(result, YKAdResponse.class);
        } catch (Exception e) {
            YkLogUtil.e("" + e.getMessage());
        }

        return response;
    }

    public String pullAdConfig(String appKey, String adid, Context context) {
        YKAdConfig config = AdRequestFactory.buildConfig(context, adid, appKey);
        return executor.get(buildParamsUrl(config), null);
    }

}
