/*
 * Builds a query string from a map in the map's iteration order. Each key and value is URL-encoded
 * as UTF-8, and entries whose value is null are left out.
 */
package com.seldeno.sdk.core.ykutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把参数表编码为 key=value&key=value（UTF-8），空值跳过。
 */
public final class UrlParamEncoder {

    public static String encode(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator is written only before the second and later pairs, so a skipped first
            // entry leaves no leading &; an empty map gives "".
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values pass through String.valueOf, and URLEncoder turns spaces into +. For example
            // {a="x y", b=null, c=1} gives a=x+y&c=1.
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }
}
