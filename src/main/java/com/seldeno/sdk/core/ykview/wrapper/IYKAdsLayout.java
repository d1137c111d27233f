/*
 * Lets an ad layout expose its manager object, with the manager's type chosen by the implementer
 * through T.
 */
package com.seldeno.sdk.core.ykview.wrapper;

/**
 * 广告布局，持有其配置管理器。
 */
public interface IYKAdsLayout<T> {
    T getManager();
}
