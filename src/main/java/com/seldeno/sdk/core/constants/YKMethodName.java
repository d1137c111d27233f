/*
 * Lists the two HTTP methods, each with a name string and a numeric code; no getter is shown, so
 * callers use the constant itself.
 */
package com.seldeno.sdk.core.constants;

public enum YKMethodName {
    GET("GET", 0),

    POST("POST", 1);

    private String methodName;
    private int methodCode;

    YKMethodName(String methodName, int methodCode) {
        this.methodName = methodName;
        this.methodCode = methodCode;
    }
}
