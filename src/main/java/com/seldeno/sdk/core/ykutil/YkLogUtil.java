/*
 * Sends SDK log calls to android.util.Log under the tag yk_AD, and prints nothing unless isDebug
 * is true.
 */
package com.seldeno.sdk.core.ykutil;

import android.util.Log;

public class YkLogUtil {

    public static boolean isDebug = false;//是否打印日志
    /**
     * Only this declaration sets logLevel, so it stays 'v' and each level's own branch matches
     * whenever isDebug is on.
     */
    private static char logLevel = 'v';


    private static void printLog(String tag, String inf, char level) {
        if (isDebug) {
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(tag, inf);
            } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(tag, inf);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(tag, inf);
            } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.i(tag, inf);
            } else {
                Log.v(tag, inf);
            }
        }
    }


    public static void d(String inf) {
        printLog("yk_AD", inf, 'd');
    }


    public static void e(String er) {
        printLog("yk_AD", er, 'e');
    }


    public static void i(String inf) {
        printLog("yk_AD", inf, 'i');
    }


    public static void v(String inf) {
        printLog("yk_AD", inf, 'v');
    }


    public static void w(String inf) {
        printLog("yk_AD", inf, 'w');
    }

}
