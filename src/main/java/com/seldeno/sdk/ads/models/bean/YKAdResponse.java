/*
 * Holds an ad response as plain data: the outer object keeps message, return_code, adtype, adnum
 * and a list of AdsBean entries, and each AdsBean keeps creative fields, a nested image bean, a
 * nested video bean and many lists of URL strings. Almost every method is a getter or setter that
 * stores or returns a reference unchanged, so callers share state with the bean. The only derived
 * values come from AdsBean: getAvailablePath chooses a creative URL from the nested beans, and
 * isDeepLink and isDownloadApk compute flags from deepLink_url and action on each call. Every
 * class here implements Serializable.
 */
package com.seldeno.sdk.ads.models.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping fields changes it, and instances serialized before
 * such a change then fail to deserialize.
 */
public class YKAdResponse implements Serializable {
    private String message;
    private int return_code;
    private int adtype;
    /**
     * Set independently of ads; nothing in this class keeps the two in step.
     */
    private int adnum;
    /**
     * Null until setAds stores a value, so callers must handle both null and an empty list.
     */
    private List<AdsBean> ads;

    public int getAdnum() {
        return adnum;
    }

    /**
     * Hands back the stored list reference, not a copy, so adding or removing entries through it
     * changes this response.
     */
    public List<AdsBean> getAds() {
        return ads;
    }

    public int getAdtype() {
        return adtype;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Defaults to 0 when never set; nothing in this class interprets the value.
     */
    public int getReturn_code() {
        return return_code;
    }

    /**
     * Setters in this class store their argument directly; none of them validates or copies it.
     */
    public void setAdnum(int adnum) {
        this.adnum = adnum;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    /**
     * Concatenates every field; each element of ads is rendered through AdsBean.toString, and a
     * null field prints as the text null.
     */
    @Override
    public String toString() {
        return "YKAdResponse{" +
                "message='" + message + '\'' +
                ", return_code=" + return_code +
                ", adtype=" + adtype +
                ", adnum=" + adnum +
                ", ads=" + ads +
                '}';
    }

    /**
     * One ad entry. Every int field starts at 0 and every reference field at null until its setter
     * runs.
     */
    public static class AdsBean implements Serializable {
        /**
         * Read by isDownloadApk, where the default value 0 counts toward a true result.
         */
        private int action;
        private String ad_creative_id;
        private int ad_creative_type;
        private String ad_plan_id;
        private String brand_name;
        private String button_text;
        private String click_id;
        /**
         * When non-null this takes precedence over creative_img in getAvailablePath.
         */
        private CreativeVideoBean creative_video;
        /**
         * Its accessors are named getCrativeImg and setCrativeImg rather than after the field, so
         * a search by the field name misses them.
         */
        private CrativeImg creative_img;
        /**
         * Sole input to isDeepLink and, through it, to isDownloadApk.
         */
        private String deepLink_url;
        private String description;
        private String landing_page;
        private String logo_url;
        private String title;
        /**
         * An int field that toString nonetheless wraps in single quotes like the string fields.
         */
        private int mini_jump_type;
        private String appid;
        private String path;
        /**
         * This and the following URL lists are each stored and returned by reference and may be
         * null; no getter substitutes an empty list.
         */
        private List<String> click_url;
        private List<String> close_url;
        private List<String> deepLinked_url;
        private List<String> dp_fail_url;
        private List<String> impression_url;
        private List<String> mute_url;
        private List<String> replay_url;
        private List<String> skip_url;
        private List<String> unmute_url;
        private List<String> video_impression_url0;
        private List<String> video_impression_url1;
        private List<String> video_load_fail_url;
        private List<String> video_middle_url;
        private List<String> video_quarter_url;
        private List<String> video_ready_url;
        private List<String> video_third_quarter_url;

        public int getAction() {
            return action;
        }

        public String getAd_creative_id() {
            return ad_creative_id;
        }

        public int getAd_creative_type() {
            return ad_creative_type;
        }

        public String getAd_plan_id() {
            return ad_plan_id;
        }

        public String getAppid() {
            return appid;
        }

        /**
         * Picks one creative URL: the video's creative_url if a video bean is present, otherwise
         * the image's, otherwise the empty string. Presence is checked on the bean, not on its
         * URL, so a video bean whose creative_url is null yields null even when an image URL
         * exists. Example: video v.mp4 plus image i.jpg gives v.mp4; no video and image i.jpg
         * gives i.jpg; neither bean gives an empty string.
         */
        public String getAvailablePath(){
            if(getCreative_video() != null) {
                // creative_url is private in the nested class but readable here because both
                // classes sit inside the same top-level class.
                return getCreative_video().creative_url;
            }else if(getCrativeImg() != null) {
                return getCrativeImg().creative_url;
            }
            // Returns an empty string rather than null for the case where neither bean is set.
            return "";
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getClick_id() {
            return click_id;
        }

        /**
         * Returns the live list, so changes made through it alter this bean; the same holds for
         * every list getter below.
         */
        public List<String> getClick_url() {
            return click_url;
        }

        public List<String> getClose_url() {
            return close_url;
        }

        public CrativeImg getCrativeImg() {
            return creative_img;
        }

        public CreativeVideoBean getCreative_video() {
            return creative_video;
        }

        public String getDeepLink_url() {
            return deepLink_url;
        }

        public List<String> getDeepLinked_url() {
            return deepLinked_url;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getDp_fail_url() {
            return dp_fail_url;
        }

        public List<String> getImpression_url() {
            return impression_url;
        }

        public String getLanding_page() {
            return landing_page;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public int getMini_jump_type() {
            return mini_jump_type;
        }

        public List<String> getMute_url() {
            return mute_url;
        }

        public String getPath() {
            return path;
        }

        public List<String> getReplay_url() {
            return replay_url;
        }

        public List<String> getSkip_url() {
            return skip_url;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getUnmute_url() {
            return unmute_url;
        }

        public List<String> getVideo_impression_url0() {
            return video_impression_url0;
        }

        public List<String> getVideo_impression_url1() {
            return video_impression_url1;
        }

        public List<String> getVideo_load_fail_url() {
            return video_load_fail_url;
        }

        public List<String> getVideo_middle_url() {
            return video_middle_url;
        }

        public List<String> getVideo_quarter_url() {
            return video_quarter_url;
        }

        public List<String> getVideo_ready_url() {
            return video_ready_url;
        }

        public List<String> getVideo_third_quarter_url() {
            return video_third_quarter_url;
        }

        /**
         * TextUtils.isEmpty is true for null or a zero-length string, so this is true for any
         * deepLink_url with at least one character, even a single space.
         */
        public boolean isDeepLink(){
            return !TextUtils.isEmpty(deepLink_url);
        }

        /**
         * True only when there is no deep link and action is 0. Examples: deepLink_url null and
         * action 0 gives true; deepLink_url null and action 1 gives false; deepLink_url non-empty
         * and action 0 gives false because the deep link check comes first. A freshly constructed
         * entry, with deepLink_url null and action 0, therefore reports true.
         */
        public boolean isDownloadApk(){
            return !isDeepLink() && action == 0;
        }

        /**
         * Affects isDownloadApk only while deepLink_url is empty.
         */
        public void setAction(int action) {
            this.action = action;
        }

        public void setAd_creative_id(String ad_creative_id) {
            this.ad_creative_id = ad_creative_id;
        }

        public void setAd_creative_type(int ad_creative_type) {
            this.ad_creative_type = ad_creative_type;
        }

        public void setAd_plan_id(String ad_plan_id) {
            this.ad_plan_id = ad_plan_id;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setClick_id(String click_id) {
            this.click_id = click_id;
        }

        public void setClick_url(List<String> click_url) {
            this.click_url = click_url;
        }

        public void setClose_url(List<String> close_url) {
            this.close_url = close_url;
        }

        /**
         * Stores the argument in creative_img, which getAvailablePath consults only when
         * creative_video is null.
         */
        public void setCrativeImg(CrativeImg crativeImg) {
            creative_img = crativeImg;
        }

        /**
         * A non-null value here overrides any image in getAvailablePath.
         */
        public void setCreative_video(CreativeVideoBean creative_video) {
            this.creative_video = creative_video;
        }

        /**
         * Changing this value changes both isDeepLink and isDownloadApk, since both are computed
         * on each call rather than cached.
         */
        public void setDeepLink_url(String deepLink_url) {
            this.deepLink_url = deepLink_url;
        }

        public void setDeepLinked_url(List<String> deepLinked_url) {
            this.deepLinked_url = deepLinked_url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDp_fail_url(List<String> dp_fail_url) {
            this.dp_fail_url = dp_fail_url;
        }

        public void setImpression_url(List<String> impression_url) {
            this.impression_url = impression_url;
        }

        public void setLanding_page(String landing_page) {
            this.landing_page = landing_page;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setMini_jump_type(int mini_jump_type) {
            this.mini_jump_type = mini_jump_type;
        }

        public void setMute_url(List<String> mute_url) {
            this.mute_url = mute_url;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setReplay_url(List<String> replay_url) {
            this.replay_url = replay_url;
        }

        public void setSkip_url(List<String> skip_url) {
            this.skip_url = skip_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnmute_url(List<String> unmute_url) {
            this.unmute_url = unmute_url;
        }

        public void setVideo_impression_url0(List<String> video_impression_url0) {
            this.video_impression_url0 = video_impression_url0;
        }

        public void setVideo_impression_url1(List<String> video_impression_url1) {
            this.video_impression_url1 = video_impression_url1;
        }

        public void setVideo_load_fail_url(List<String> video_load_fail_url) {
            this.video_load_fail_url = video_load_fail_url;
        }

        public void setVideo_middle_url(List<String> video_middle_url) {
            this.video_middle_url = video_middle_url;
        }

        public void setVideo_quarter_url(List<String> video_quarter_url) {
            this.video_quarter_url = video_quarter_url;
        }

        public void setVideo_ready_url(List<String> video_ready_url) {
            this.video_ready_url = video_ready_url;
        }

        public void setVideo_third_quarter_url(List<String> video_third_quarter_url) {
            this.video_third_quarter_url = video_third_quarter_url;
        }

        /**
         * Neither nested bean overrides toString, so creative_video and creative_img print in the
         * default Object form of class name and hash code, not their contents.
         */
        @Override
        public String toString() {
            return "AdsBean{" +
                    "action=" + action +
                    ", ad_creative_id='" + ad_creative_id + '\'' +
                    ", ad_creative_type=" + ad_creative_type +
                    ", ad_plan_id='" + ad_plan_id + '\'' +
                    ", brand_name='" + brand_name + '\'' +
                    ", button_text='" + button_text + '\'' +
                    ", click_id='" + click_id + '\'' +
                    ", creative_video=" + creative_video +
                    ", creative_img=" + creative_img +
                    ", deepLink_url='" + deepLink_url + '\'' +
                    ", description='" + description + '\'' +
                    ", landing_page='" + landing_page + '\'' +
                    ", logo_url='" + logo_url + '\'' +
                    ", title='" + title + '\'' +
                    ", mini_jump_type='" + mini_jump_type + '\'' +
                    ", appid='" + appid + '\'' +
                    ", path='" + path + '\'' +
                    ", click_url=" + click_url +
                    ", close_url=" + close_url +
                    ", deepLinked_url=" + deepLinked_url +
                    ", dp_fail_url=" + dp_fail_url +
                    ", impression_url=" + impression_url +
                    ", mute_url=" + mute_url +
                    ", replay_url=" + replay_url +
                    ", skip_url=" + skip_url +
                    ", unmute_url=" + unmute_url +
                    ", video_impression_url0=" + video_impression_url0 +
                    ", video_impression_url1=" + video_impression_url1 +
                    ", video_load_fail_url=" + video_load_fail_url +
                    ", video_middle_url=" + video_middle_url +
                    ", video_quarter_url=" + video_quarter_url +
                    ", video_ready_url=" + video_ready_url +
                    ", video_third_quarter_url=" + video_third_quarter_url +
                    '}';
        }

        /**
         * Creative_Img对象在json中是creative_img
         */
        public static class CrativeImg implements Serializable{

            /**
             * Read directly by getAvailablePath; a null here is returned as is when no video bean
             * is present.
             */
            private String creative_url;
            /**
             * Width and height are stored as given, with no checks on sign or on each other.
             */
            private int width;
            private int height;

            public String getCreative_url() {
                return creative_url;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public void setCreative_url(String creative_url) {
                this.creative_url = creative_url;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
        /**
         * Like CrativeImg this class adds no logic; only its creative_url is read elsewhere in
         * this file, by getAvailablePath.
         */
        public static class CreativeVideoBean implements Serializable{

            /**
             * Returned by getAvailablePath whenever this bean is present, even when null, which
             * hides any image URL.
             */
            private String creative_url;
            /**
             * Stored as a plain int; no unit or range is enforced here.
             */
            private int duration;
            private int width;
            private int height;

            public String getCreative_url() {
                return creative_url;
            }

            public int getDuration() {
                return duration;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            /**
             * Setting this to null while the bean stays attached makes getAvailablePath return
             * null.
             */
            public void setCreative_url(String creative_url) {
                this.creative_url = creative_url;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
