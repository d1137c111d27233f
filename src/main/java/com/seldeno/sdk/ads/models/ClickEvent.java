package com.seldeno.sdk.ads.models;

/**
 * 点击事件，供上报链接的宏替换
 */
public final class ClickEvent {

    /**
     * 按下坐标
     */
    public Size downPoint;

    /**
     * 抬起坐标
     */
    public Size upPoint;

    /**
     * 广告view的高
     */
    public int viewHeight;

    /**
     * 广告view的宽
     */
    public int viewWidth;

    /**
     * 广告返回时间
     */
    public String responseTime;

    /**
     * 点击时间
     */
    public String clickTime;

    /**
     * These fields stay null until assigned.
     */
    public String showTime;

    public String readyTime;
}
