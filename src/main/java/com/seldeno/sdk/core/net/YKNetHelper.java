/*
 * Performs blocking HTTP GETs through one shared OkHttp client with 10-second connect and read
 * timeouts, retrying up to a given count. setUA stores a User-Agent that later requests send
 * whenever it is set. Failures are logged through YkLogUtil, and the result is null when no
 * attempt succeeds.
 */
package com.seldeno.sdk.core.net;

import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET 请求工具，所有请求带上 setUA 设置的 User-Agent。
 */
public final class YKNetHelper {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * volatile, so a value set by setUA on one thread is seen by requests running on other
     * threads.
     */
    private static volatile String userAgent;

    public static void setUA(String ua) {
        userAgent = ua;
    }

    /**
     * Makes up to {@code tries} attempts and returns the body of the first 2xx answer, or null.
     */
    public static String doGetHttpResponse(String url, int tries) {
        // A tries value of 0 or less skips the loop and returns null without sending anything.
        for (int i = 0; i < tries; i++) {
            try {
                Request.Builder builder = new Request.Builder().url(url);
                if (userAgent != null) {
                    builder.header("User-Agent", userAgent);
                }
                // execute blocks the calling thread. try-with-resources closes each response,
                // unsuccessful ones included, before the next attempt.
                try (Response response = client.newCall(builder.build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        return response.body().string();
                    }
                    // A non-2xx answer falls through to the next attempt. With tries 3 and three
                    // replies of 500, three requests go out, three lines are logged and null is
                    // returned.
                    YkLogUtil.e("http " + response.code() + " : " + url);
                }
            } catch (Exception e) {
                // Timeouts and I/O errors are retried at once, with no delay between attempts.
                YkLogUtil.e("http error : " + e.getMessage());
            }
        }
        return null;
    }
}
