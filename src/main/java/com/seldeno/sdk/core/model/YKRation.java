/*
 * Holds one ad source entry from the server: the raw ad type, the channel, three keys, the
 * priority, the size and a daily impression limit. Instances are serializable and sort by
 * ascending priority through compareTo, so sorting a list puts the lowest priority value first.
 * getAdtype maps the raw type to a local code and adds the channel id to it, while getServerAdType
 * returns the raw value unchanged.
 */
package com.seldeno.sdk.core.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class YKRation implements Serializable, Comparable<YKRation> {

    private int adtype;
    private int channel_id;
    private int daily_imp_limit = 0;
    private String channel_name;
    private String key1;
    private String key2;
    private String key3;
    private int priority;
    private int width;
    private int height;

    /**
     * Orders by priority, lowest first: with this.priority 2 and rp.priority 5 it returns -1, so
     * this entry comes first. It reads rp.priority directly, so a null argument throws
     * NullPointerException.
     */
    @Override
    public int compareTo(YKRation rp) {
        if (rp.priority > this.priority) {
            return -1;
        } else if (rp.priority < this.priority) {
            return 1;
        } else {
            return 0;
        }
    }

    // 将服务端返回的类型映射为本地类型，并叠加渠道号
    public int getAdtype() {
        // Raw types 1 to 5 and 7 map to local codes. Raw 3 and 7 both give 7, and any other raw
        // value, such as 0 or 6, gives -1.
        int serverAdType = 0;
        switch (this.adtype) {
            case 1:
                serverAdType = 1;
                break;
            case 2:
                serverAdType = 3;
                break;
            case 3:
                serverAdType = 7;
                break;
            case 4:
                serverAdType = 6;
                break;
            case 5:
                serverAdType = 5;
                break;
            case 7:
                serverAdType = 7;
                break;
            default:
                serverAdType = -1;
                break;
        }
        // The channel id is added in hundreds: raw type 2 on channel 4 yields 3 + 400 = 403, and
        // an unknown type on channel 4 yields -1 + 400 = 399.
        return serverAdType + (channel_id * 100);
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getDaily_imp_limit() {
        return daily_imp_limit;
    }

    public int getHeight() {
        return height;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the raw server value, unlike getAdtype, which maps it and adds the channel.
     */
    public int getServerAdType() {
        return adtype;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Most setters return this so they can be chained, but setDaily_imp_limit, setHeight and
     * setWidth return void and must be called on their own.
     */
    public YKRation setAdtype(int adtype) {
        this.adtype = adtype;
        return this;
    }

    public YKRation setChannel_id(int channel_id) {
        this.channel_id = channel_id;
        return this;
    }

    public YKRation setChannel_name(String channel_name) {
        this.channel_name = channel_name;
        return this;
    }

    public void setDaily_imp_limit(int daily_imp_limit) {
        this.daily_imp_limit = daily_imp_limit;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public YKRation setKey1(String key1) {
        this.key1 = key1;
        return this;
    }

    public YKRation setKey2(String key2) {
        this.key2 = key2;
        return this;
    }

    public YKRation setKey3(String key3) {
        this.key3 = key3;
        return this;
    }

    public YKRation setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "Ration{" +
                "key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                ", adtype=" + adtype +
                ", priority=" + priority +
                ", channel_id=" + channel_id +
                ", channel_name='" + channel_name + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", daily_imp_limit=" + daily_imp_limit +
                '}';
    }
}
