/*
 * Holds the SDK's shared constants: a log tag, a touch threshold, the config and ad endpoints,
 * error codes, ad type and slot codes, ad source names with their numeric values, ad ids for each
 * source, network type codes, storage key names, and HTML and JavaScript fragments that are joined
 * to build an ad page. Nothing here is computed at run time, so every value can be read from any
 * thread.
 */
package com.seldeno.sdk.core.constants;

public class YKAdConstants {

    public static final String TAG = "yk_AD";

    public static final int TOUCH_DISTANCE = 30;

    /**
     * This is a String.format pattern: the first %s takes the key and the second a time value. The
     * query string is split over two literals joined by +, so an edit must keep "type" and "=0"
     * together.
     */
    public static final String CONFIG_HOST_URL = "https://sdk.ads-config.example/fresh.s?key=%s&t=%s&operate=query&type" +
            "=0";
    public static final String JL_API = "https://ads.lejuliang.com/getAd";
    /*
     * 错误码
     */
    public static final int ERROR = 10000;      //异常
    /**
     * Both codes are negative, unlike ERROR, so they can never be mistaken for the general
     * exception code.
     */
    public static final int AD_ERROR_TIMEOUT = -1;  // 超时
    public static final int AD_ERROR_CHANNEL = -2;  // 渠道错误


    /*
     * 广告类型
     */
    // banner广告类型
    public static final int BANNER_TYPE = 1;
    // banner广告位方式
    public static final int BANNER_ORDER_ID = 1;
    // 闪屏广告类型
    public static final int SPLASH_TYPE = 3;
    // 闪屏广告位方式
    public static final int SPLASH_ORDER_ID = 3;
    // 视频广告类型
    public static final int VIDEO_TYPE = 5;
    // 插屏广告类型
    public static final int INTERSTITIAL_TYPE = 6;
    // interstitial广告位方式
    public static final int INTERSTITIAL_ORDER_ID = 6;

    // 原生广告类型
    public static final int NATIVE_TYPE = 7;

    /*
     * 广告源
     */
    public static final String AD_SOURCE_YK = "yk";
    /**
     * Names and values come in pairs, and the values 14 to 18 each belong to exactly one source
     * string.
     */
    public static final int AD_SOURCE_YK_VALUE = 16;
    public static final String AD_SOURCE_CSJ = "csj";
    public static final int AD_SOURCE_CSJ_VALUE = 14;
    public static final String AD_SOURCE_YLH = "ylh";
    public static final int AD_SOURCE_YLH_VALUE = 15;
    public static final String AD_SOURCE_JG = "jg";
    public static final int AD_SOURCE_JG_VALUE = 17;
    public static final String AD_SOURCE_KS = "ks";
    public static final int AD_SOURCE_KS_VALUE = 18;

    /**
     * 广告id
     */
    public static final int AD_BANNER_CSJ = 141; // banner广告id  穿山甲
    /**
     * Each ad id here is its source value times ten plus the ad type. For example, 15 * 10 +
     * BANNER_TYPE 1 = 151. The JL ids use 16, which is the value of AD_SOURCE_YK.
     */
    public static final int AD_BANNER_YLH = 151; // banner广告id  优量汇
    public static final int AD_BANNER_JL = 161; // banner广告id
    public static final int AD_BANNER_JG = 171; // banner广告id  极光
    public static final int AD_BANNER_KS = 181; // banner广告id  快手

    /**
     * The interstitial ids follow the same rule with INTERSTITIAL_TYPE 6, for example 14 * 10 + 6
     * = 146.
     */
    public static final int AD_INTERSTITIAL_CSJ = 146; // Interstitial广告id  穿山甲
    public static final int AD_INTERSTITIAL_YLH = 156; // Interstitial广告id  优量汇
    public static final int AD_INTERSTITIAL_JL = 166; // Interstitial广告id
    public static final int AD_INTERSTITIAL_JG = 176; // Interstitial广告id   极光
    public static final int AD_INTERSTITIAL_KS = 186; // Interstitial广告id   快手

    /**
     * The splash ids use SPLASH_TYPE 3, for example 18 * 10 + 3 = 183.
     */
    public static final int AD_SPLASH_CSJ = 143; // splash广告id  穿山甲
    public static final int AD_SPLASH_YLH = 153; // splash广告id  优量汇
    public static final int AD_SPLASH_JL = 163; // splash广告id
    public static final int AD_SPLASH_JG = 173; // splash广告id   极光
    public static final int AD_SPLASH_KS = 183; // splash广告id   快手




    // 无网络
    public static final String NETWORK_INVALID = "6";
    /**
     * Network codes are strings, not ints, so compare them with equals rather than ==.
     */
    public static final String NETWORK_WAP = "6";
    // 2g network
    public static final String NETWORK_2G = "1";
    // 3g network
    public static final String NETWORK_3G = "2";
    // 4g network
    public static final String NETWORK_4G = "3";
    // wifi network
    public static final String NETWORK_WIFI = "4";
    public static final String NETWORK_WIFI1 = "5";
    // 5g network
    public static final String NETWORK_5G = "0";


    public static final String USER_AGENT = "User_Agent";

    /**
     * These are key names only; if a key string changes, anything already stored under the old
     * string is no longer found by it.
     */
    public static final String PREFS_DEVICE_ID = "Agg_device_id";

    public static final String PREFS_STRING_TIMESTAMP = "last_config_time";
    public static final String SERVER_URL_KEY = "serverurlkey";
    public static final String CHANNEL_NAME_KEY = "AGG_CHANNEL";


    /**
     * This closes both the loadAdClick function body opened by DEFAULT_DOM_SCRIPT and its script
     * tag, so it must come after the script and after any click-track statements.
     */
    public static final String DEFAULT_DOM_END = "}</script>";
    public static final String DEFAULT_DOM_META = "<!DOCTYPE HTML><meta charset='utf-8'><style type='text/css'>html,body{ width:100%; height:100%;}* { padding: 0px; margin: 0px;}a:link{ text-decoration: none;}</style>";
    /**
     * appendPingImg hits a URL by adding a 1x1 image to the body. The string ends inside the
     * opened loadAdClick body, which DEFAULT_DOM_END finishes.
     */
    public static final String DEFAULT_DOM_SCRIPT = "<script type='text/javascript'>function appendPingImg(aUrl) {var x1 = document.createElement('img');x1.width = '1';x1.height = '1';x1.src = aUrl;document.body.appendChild(x1);}function loadAdClick() {";
    /**
     * This is a bare call statement with the URL at {0}, so it only works inside the loadAdClick
     * body, between DEFAULT_DOM_SCRIPT and DEFAULT_DOM_END.
     */
    public static final String DEFAULT_DOM_CLITRACK = "appendPingImg(\"{0}\");";
    public static final String DEFAULT_DOM_IMAGETRACK = "<img width='0' height='0' src=\"{0}\" style='display:none' />";
    /**
     * {0} is the link target and {1} the image source. A click runs loadAdClick first, and return
     * true lets the link navigation go ahead.
     */
    public static final String DEFAULT_DOM_IMAGE = "<a href='\"'{0}'\"' onclick=\"loadAdClick();return true;\"><img width=\"100%\" height=\"100%\" src='\"'{1}'\"'></a>";
    public static final String DEFAULT_DIV_END = "</div>";
    /**
     * {0} is placed inside a JavaScript array literal, so it expects comma-separated quoted URLs.
     * The div must be closed with DEFAULT_DIV_END, and DEFAULT_DOM_ADCLCTRSCRIPT must be on the
     * page to define the handler.
     */
    public static final String DEFAULT_DOM_ADCLCTRDIV = "<div onclick=\"appendAddtionalClickTracks([{0}])\">";
    /**
     * The handler returns at once on an undefined or empty array. Otherwise it appends one script
     * element per URL to the body, which makes the browser request each URL.
     */
    public static final String DEFAULT_DOM_ADCLCTRSCRIPT = "<script type=\"text/javascript\">function appendAddtionalClickTracks(url){if(url == undefined || url.length ==0 ){return;}for(var i=0;i<url.length;i++){var script = document.createElement(\"script\");script.src = url[i];document.getElementsByTagName('body')[0].appendChild(script);}}</script>";
    /**
     * This is a hidden zero-size image, so the URL at {0} is requested once when the page renders.
     */
    public static final String DEFAULT_DOM_ADIMPTRC = "<img height=\"0\" width=\"0\" style=\"display: none;\" src=\"{0}\" /> ";

}
