/*
 * Static SDK constants and endpoint selection: isDebug picks the test or the production base, and
 * server() can redirect the chosen URL to another host through a system property.
 */
package com.seldeno.sdk.core.model;

public class YKConfig {

    public static final String SDK_VERSION_V = "";
    public static final String SDK_BUILD_V = "106"; // Sdk内部版本号
    public static final String API_VERSION = "1.0.0";

    private static final String BASE_PRE_URL = "https://p-ads.sdkhost.example/";

    private static final String BASE_URL = " https://ads.sdkhost.example/"; // 外网正式环境
    public static final String SHARE_IXDEVO = "";
    public static boolean isDebug = false;

    private static final String YK_AD_PRE_URL = BASE_PRE_URL + "getAd";
    private static final String YK_AD_URL = "https://ads.sdkhost.example/getAd";
    private static final String ADID_BANNER_BIG_IMAGE = "";

    private static final String CONFIG_URL_SUFFIX = "getDispatcherConfig";

    private static final String YK_AD_URL_TEST = "";

    private static final String BASE_URL_TEST = "";

    public static String WX_AppID = "";

    public static boolean isShowBigImageBanner() {
        return true;
    }

    public static String getConfigUrl() {
        return server(isDebug ? BASE_URL_TEST : BASE_URL) + CONFIG_URL_SUFFIX;
    }

    public static String getYkAdUrl() {
        return server(isDebug ? YK_AD_URL_TEST : YK_AD_URL);
    }

    // System property seldeno.server (e.g. http://127.0.0.1:8091/), when set, replaces scheme, host and port
    private static String server(String url) {
        // The default replacement $0 reinserts the matched prefix, which leaves the URL unchanged.
        // The leading \s* also consumes any whitespace before the scheme, and a $ or \ in the
        // property value is read as replacement syntax.
        return url.replaceFirst("^\\s*\\w+://[^/]*/", System.getProperty("seldeno.server", "$0"));
    }
}
