/*
 * Flattened record for one ad source, built by ConfigResBean's getAdSources from the version
 * block, the source and its order. getAdtype combines a numeric code for the source name with
 * showType into one value, and getServerAdType maps that value to a server-side type string.
 * Records sort by ascending priority.
 */
package com.seldeno.sdk.core.model;

import java.io.Serializable;

public class YKAdSourceData implements Serializable, Comparable<YKAdSourceData> {
    public String mapper_dsp_media_id;
    public String mapper_dsp_media_key;
    public String mapper_dsp_slot_id;
    public String mapper_dsp_slot_key;
    public int imp_user_daily_demand;
    private int width;
    private int height;
    public int showType;
    public float radius;
    public String appKey;
    public String adid;

    public String source;
    public int timeout;
    public int id;
    public int priority;
    public int integration_way;
    public ConfigResBean.IxdevoAdReport report_url;

    /**
     * Ascending priority, the same rule as ConfigResBean's source entries use.
     */
    @Override
    public int compareTo(YKAdSourceData o) {
        return priority < o.priority ? -1 : (priority > o.priority) ? 1 : 0;
    }

    /**
     * Returns sourceCode * 10 + showType, where the source code is 14 to 18 for recognized names
     * and 0 otherwise. A source coded 16 with showType 3 gives 163, and an unrecognized source
     * returns showType alone. source must be non-null, since hashCode is called on it.
     */
    public int getAdtype() {
        String source = this.source;
        int type = 0;
        // each source name is matched by its hash code first, then by equality
        int hashCode = source.hashCode();
        if (hashCode == 98810 && source.equals("")) {
            type = 14;
        } else if (hashCode == 119733 && source.equals("")) {
            type = 15;
        } else if (hashCode == 3858 && source.equals("")) {
            type = 16;
        } else if (hashCode == 3389 && source.equals("")) {
            type = 17;
        } else if (hashCode == 3432 && source.equals("")) {
            type = 18;
        }

        return type * 10 + showType;
    }


    public int getHeight() {
        return height;
    }

    // 汇总一下要调用的参数名称
    public String getServerAdType() {
        int type = getAdtype();
        String mAdtype = "";
        // The listed cases cover source codes 14 to 18 with showType 1, 3 or 6; any other value
        // falls through with the initial string.
        switch(type){
            case 151:
                mAdtype ="";
                break;
            case 153:
                mAdtype ="";
                break;
            case 156:
                mAdtype ="";
                break;
            case 161:
                mAdtype ="";
                break;
            case 163:
                mAdtype ="";
                break;
            case 166:
                mAdtype ="";
                break;
            case 171:
                mAdtype ="";
                break;
            case 173:
                mAdtype ="";
                break;
            case 176:
                mAdtype ="";
                break;
            case 181:
                mAdtype ="";
                break;
            case 183:
                mAdtype ="";
                break;
            case 186:
                mAdtype ="";
                break;
            case 141:
                mAdtype ="";
                break;
            case 143:
                mAdtype ="";
                break;
            case 146:
                mAdtype ="";
                break;
        }
        return mAdtype;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
