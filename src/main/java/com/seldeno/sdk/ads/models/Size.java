/*
 * Pairs width and height as public mutable ints, stored by the constructor without checks.
 */
package com.seldeno.sdk.ads.models;

/**
 * 大小尺寸定义
 */

public final class Size {
    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
