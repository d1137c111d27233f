package com.prinolix.qrcode.hubei_suizhou.callback;

/**
 * 带参数回调
 *
 * @param <T> 参数类型
 */
public interface ValueCallback<T> {
    /**
     * Receives exactly one value of type T. Results are pushed to the callback and nothing is
     * returned.
     */
    void accept(T value);

}
