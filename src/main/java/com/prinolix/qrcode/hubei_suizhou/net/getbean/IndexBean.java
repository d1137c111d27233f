/*
 * Home entry whose name and icon resource are fixed at construction, while show can be toggled
 * later with setShow.
 */
package com.prinolix.qrcode.hubei_suizhou.net.getbean;

/**
 * 首页功能项：名称、图标、是否显示
 */
public class IndexBean {
    private String name;
    private int icon;
    private boolean show;

    /**
     * The two-argument form makes the entry visible.
     */
    public IndexBean(String name, int icon) {
        this(name, icon, true);
    }

    public IndexBean(String name, int icon, boolean show) {
        this.name = name;
        this.icon = icon;
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
