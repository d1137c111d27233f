package com.seldeno.sdk.ads.models;

/**
 * 广告位规格
 */
public final class AdSlotLayout {

    /**
     * 最小尺寸
     */
    public Size minSize;

    /**
     * 最大尺寸
     */
    public Size maxSize;

    /**
     * 刷新间隔
     */
    public int refreshInterval;

    /**
     * 广告位个数
     */
    public int slotCount;

    /**
     * 图片链接
     */
    public String imageUrl;

    /**
     * 落地页链接
     */
    public String landingUrl;

    /**
     * These fields stay null until assigned. Nothing checks that minSize fits inside maxSize.
     */
    public String packageName;

    public String label;
}
