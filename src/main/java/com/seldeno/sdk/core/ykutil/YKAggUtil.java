/*
 * Static helpers for the ad SDK: device identifiers, app name and manifest meta-data lookups,
 * screen size, a connectivity check, loading an image from a URL, and replacing click macros in
 * tracking URLs. The identifier methods fall back to hashed ids. getDeviceIMEI and getOaid can end
 * in getUniqueId, while getAndroidId creates a random id and saves it in the default
 * SharedPreferences when the system value is missing or equals one of two fixed values.
 * createBitmap opens its network stream on the calling thread.
 */
package com.seldeno.sdk.core.ykutil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.seldeno.sdk.ads.models.ClickEvent;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@SuppressLint("MissingPermission")
@Keep
public class YKAggUtil {

    /**
     * 获取指定网络接口的MAC地址
     *
     * @param ifaceName 接口名
     * @return 返回MAC地址
     */
    private static String getMacAddress(String ifaceName) {
        try {
            // Logs through android.util.Log directly, so this prints even when YkLogUtil.isDebug
            // is false.
            Log.e("xsbkfs", ifaceName);
            // Scans every interface and stops at the first whose name matches, ignoring case. That
            // interface returns an empty string if it has no hardware address. No match, or any
            // thrown error, also gives an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(ifaceName)) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon: bytes 0x0A and 0xFF
                    // give "0A:FF:". The step below strips the trailing colon, leaving "0A:FF".
                    buf.append(String.format("%02X:", aMac));
                }
                Log.e("xsbkfs", buf + "");
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Throwable th) {
            // nothing
        }
        return "";
    }

    public static Bitmap createBitmap(String str) {
        // Returns null for null or empty input, and for any failure to open or decode.
        // try-with-resources closes the stream on every path.
        if (TextUtils.isEmpty(str)) return null;
        Bitmap bitmap;
        try (InputStream in = new URL(str).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
            YkLogUtil.e("生成图片异常：" + (e == null ? "" : e.getMessage()));
        }
        return bitmap;
    }

    public static String getAndroidId(Context context) {

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The system value is replaced when it is null or equals either listed constant. The
        // replacement is read from the preferences key Agg_device_id, so later calls return the
        // same id.
        if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.equals("0000000000000000")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            androidId = prefs.getString("Agg_device_id", null);
            if (androidId == null) {
                // 生成失败时沿用默认值
                androidId = "9774d56d682e549c";
                try {
                    String value = UUID.randomUUID().toString();
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    // UUID strings are ASCII, so value.length() equals the byte count passed to
                    // update.
                    messageDigest.update(value.getBytes(), 0, value.length());
                    // The digest is printed as 32 uppercase hex digits, with leading zeros kept,
                    // and cut to its first 16 characters.
                    androidId = String.format("%032X", new BigInteger(1, messageDigest.digest())).substring(0, 16);
                } catch (Exception ex) {
                    YkLogUtil.e("Could not generate pseudo unique id " + ex);
                }
                //保存生成的伪唯一id
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor e = prefs.edit();
                // This save also runs when hashing failed. The fallback constant is then stored,
                // and later calls read it back from preferences instead of generating a new id.
                e.putString("Agg_device_id", androidId).apply();
            }
            // YkLogUtil.d also prints only when isDebug is set.
            if (Log.isLoggable("yk_AD", Log.DEBUG)) {
                YkLogUtil.d("Unknown Android ID using pseudo unique id:" + androidId);
            }
        }

        return androidId;

    }


    /**
     * 获取应用名称
     *
     * @param context 上下文
     * @return 名称
     */
    public static synchronized String getAppName(Context context) {
        // Resolves this app's label resource id. If the label is literal text, labelRes is 0 and
        // getString throws. That exception, like any other, is printed and gives an empty string.
        // The synchronized modifier locks on the class.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getApplicationName(String packageName, Context context) {
        String applicationName = null;

        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = context.getPackageManager();
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // A package that is not installed leaves info null, so the method returns null.
        if (null == info) {
            return null;
        }
        //URLEncoder
        try {
            // The label is URL-encoded as UTF-8, so "My App" becomes "My+App".
            applicationName = URLEncoder.encode((String) pm.getApplicationLabel(info), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            YkLogUtil.e(e.toString());
        }

        return applicationName;
    }

    public static List<String> getConfigValueByKeyWords(Context context, String key) {
        String pkName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> ids = new ArrayList<>();
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(pkName,
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                // Collects the values of meta-data keys that contain the given text anywhere, in
                // the bundle's key order. A missing meta-data bundle or a failed lookup gives an
                // empty list. Every key is logged along the way.
                Set<String> keys = bundle.keySet();
                for (String keyConfig : keys) {
                    YkLogUtil.e("getConfigValueByKeyWords >>>" + keyConfig);
                    if (keyConfig.contains(key)) {
                        // Bundle.getString returns null for values that are not strings, such as
                        // integer meta-data, so the list can hold nulls.
                        ids.add(bundle.getString(keyConfig));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            YkLogUtil.e(e.toString());
        }
        return ids;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceIMEI(Context context) {
        // Falls back to getUniqueId when READ_PHONE_STATE is not granted, and above API 28, where
        // ordinary apps cannot read hardware ids.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return getUniqueId(context);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            return getUniqueId(context);

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // API 26 and higher use getImei, and older levels use getDeviceId. A null result also
        // falls back. Each branch calls its getter twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (telephonyManager.getImei() == null)
                return getUniqueId(context);
            return telephonyManager.getImei();
        } else {
            if (telephonyManager.getDeviceId() == null)
                return getUniqueId(context);
            return telephonyManager.getDeviceId();
        }
    }

    public static int getOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Gives the same hashed value as getUniqueId. No other source is queried here.
     */
    public static String getOaid(Context context) {
        return getUniqueId(context);
    }


    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Default display metrics follow the current rotation, so width and height swap when the
        // device turns, and they can leave out system decoration.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 获取独特的id，用来标识用户的设备
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID is appended as the text "null". The id then depends only on the serial
        // and the model.
        String uniqueId = androidId + Build.SERIAL + Build.MODEL;
        // The first character of the digest text is replaced by 8, so the result always starts
        // with 8 and keeps the digest's length.
        return "8" + Md5DigitUtil.md5Digits(uniqueId).substring(1);
    }

    public static boolean isConnectInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            // isAvailable reports whether a connection is possible, not that one is established or
            // that the internet can be reached.
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 批量替换宏内容
     */
    public static List<String> replaceClickEvents(List<String> urls, ClickEvent clickEvent) {
        // Builds a new list in input order by applying replaceOne to each entry. The input list is
        // only read, and a null list throws.
        List<String> urlNews = new ArrayList<String>();
        for (String url : urls) {
            url = replaceOne(url, clickEvent);
            urlNews.add(url);
        }
        return urlNews;
    }


    /**
     * 替换宏内容
     */
    public static String replaceOne(String url, ClickEvent clickEvent) {
        // A null event leaves url unchanged. Size macros are replaced only when the matching size
        // is set and otherwise stay in the URL. The rest are always replaced, and a null field
        // becomes "null".
        if (clickEvent == null) {
            return url;
        }
        if (clickEvent.downPoint != null) {
            // The down point fills __AZMX__ and __AZMY__: a width of 120 turns "x=__AZMX__" into
            // "x=120".
            url = url.replace("__AZMX__", clickEvent.downPoint.width + "").replace("__AZMY__", clickEvent.downPoint.height + "");
        }
        if (clickEvent.upPoint != null) {
            // The up point fills __AZCX__ and __AZCY__ in the same way.
            url = url.replace("__AZCX__", clickEvent.upPoint.width + "").replace("__AZCY__", clickEvent.upPoint.height + "");
        }
        // String.replace swaps every occurrence as literal text. __TIMESTAMP__ takes clickTime,
        // and the slot macros take the view's width and height.
        url = url.replace("__SLOTX__", clickEvent.viewWidth + "").replace("__SLOTY__", clickEvent.viewHeight + "").replace("__RESPONSE_TIME__", clickEvent.responseTime + "").replace("__READY_TIME__", clickEvent.readyTime + "").replace("__SHOW_TIME__", clickEvent.showTime + "").replace("__TIMESTAMP__", clickEvent.clickTime + "");
        return url;
    }

}
