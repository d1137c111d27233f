/*
 * Abstraction for running a request by URL and setting the user agent.
 */
package com.seldeno.sdk.core.pi;

public interface IYKRequestExecutor {
    String get(String url, String ua);

    void setUA(String ua);
}
