/*
 * Response envelope of the ad placement config call; getConfigResBean returns its data field,
 * which is null when unset.
 */
package com.seldeno.sdk.core.model;

import java.io.Serializable;

/**
 * 广告位配置接口的返回体，配置在 data 字段中。
 */
public class YKAdConfigResBean implements Serializable {
    private ConfigResBean data;

    public ConfigResBean getConfigResBean() {
        return data;
    }
}
