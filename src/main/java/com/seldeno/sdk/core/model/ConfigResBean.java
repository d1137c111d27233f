/*
 * Holds the dispatcher configuration as a serializable tree: the top level carries timing, request
 * mode, report URLs, supported ad sizes and one version block, and the version block lists ad
 * sources, each with an order and report URLs. The version block's getAdSources flattens each
 * source and its order into a YKAdSourceData stamped with the version's show type and size and the
 * caller's app key and ad id. Freshness is tracked locally: fromServiceConfig stamps the current
 * time, and configIsValid compares the elapsed time with the pull interval, converted from minutes
 * to milliseconds.
 */
package com.seldeno.sdk.core.model;

import android.text.TextUtils;

import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigResBean implements Serializable {

    private int os;
    private int show_type;
    /**
     * Wall-clock millis of the last fromServiceConfig call. It starts at 0, so configIsValid is
     * false until the stamp is set, because the elapsed time then equals the current epoch millis.
     */
    private long serviceTimeStamp;
    private int pull_internal;
    private int global_timeout;
    private int req_way;
    private YKAdReportUrl ad_report_url;
    private List<IxdevoAdSize> support_ad_size;
    private IxdevoAdVersion version_control;

    /**
     * True while fewer than pull_internal minutes have passed since the stamp: with pull_internal
     * 10, a stamp 9 minutes old is valid and one 10 minutes old is not. A zero interval makes
     * every check false.
     */
    public boolean configIsValid() {
        //本地控制时间
        return (System.currentTimeMillis() - serviceTimeStamp) < getPull_internal();
    }

    public void fromServiceConfig() {//业务点调用确认当前内存上的配置是最新
        serviceTimeStamp = System.currentTimeMillis();
    }

    public YKAdReportUrl getAd_report_url() {
        return ad_report_url;
    }

    public int getGlobal_timeout() {
        return global_timeout;
    }

    public int getOs() {
        return os;
    }

    /**
     * Converts minutes to milliseconds, so 30 becomes 1,800,000. The product is formed in int and
     * only then widened to long, so it stays exact only for values up to 35791.
     */
    public long getPull_internal() {
        return pull_internal * 60 * 1000;
    }

    public int getReq_way() {
        return req_way;
    }

    public int getShowType() {
        return show_type;
    }

    /**
     * Returns only the first listed size, or null when the list is null or empty.
     */
    public IxdevoAdSize getSupportAdSize() {
        if (support_ad_size == null || support_ad_size.isEmpty()) {
            return null;
        }

        return support_ad_size.get(0);
    }

    public List<IxdevoAdSize> getSupport_ad_size() {
        return support_ad_size;
    }

    public IxdevoAdVersion getVersion_control() {
        return version_control;
    }

    public void setAd_report_url(YKAdReportUrl ad_report_url) {
        this.ad_report_url = ad_report_url;
    }

    public void setGlobal_timeout(int global_timeout) {
        this.global_timeout = global_timeout;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setPull_internal(int pull_internal) {
        this.pull_internal = pull_internal;
    }

    public void setReq_way(int req_way) {
        this.req_way = req_way;
    }

    public void setShowType(int showType) {
        this.show_type = showType;
    }

    public void setSupport_ad_size(List<IxdevoAdSize> support_ad_size) {
        this.support_ad_size = support_ad_size;
    }

    public void setVersion_control(IxdevoAdVersion version_control) {
        this.version_control = version_control;
    }


    /**
     * Version block of the config: display size, show type, splash style and loading time, landing
     * button behavior and the list of ad sources.
     */
    public static final class IxdevoAdVersion implements Serializable {
        private int showType;
        private int height;
        private int width;
        private String version;
        private int openscreen_style_type;
        private List<IxdevoAdSource> ad_sources;
        private String landing_page_redirect_action;
        private String button_text;
        private String loading_screen_time;
        private int download_popup_confirm;

        /**
         * Returns null only for a null or empty source list. If every entry is null or has no
         * order, the result is an empty list instead. Entries keep the list order, not priority
         * order. Each output starts from its order's fields, then takes the source-level fields,
         * then the version's show type, width and height and the caller's app key and ad id.
         */
        public final List<YKAdSourceData> getAdSources(String appKey, String adid) {
            if (ad_sources == null || ad_sources.isEmpty()) {
                return null;
            }

            List<YKAdSourceData> sourceDataList = new ArrayList<>();
            for (IxdevoAdSource adSource : ad_sources) {
                if (adSource == null) {
                    continue;
                }

                // A source without an order cannot produce source data, so it is skipped.
                IxdevoAdOrder order = adSource.order;
                if (order == null) {
                    continue;
                }

                YKAdSourceData sourceData = order.convertIxdevoAdSourceData();
                sourceData.source = adSource.source;
                sourceData.timeout = adSource.timeout;
                sourceData.priority = adSource.priority;
                sourceData.integration_way = adSource.integrationWay;
                sourceData.report_url = adSource.report_url;
                // Show type, width and height come from the version block, so every source in one
                // version shares them.
                sourceData.showType = showType;
                sourceData.appKey = appKey;
                sourceData.adid = adid;

                sourceData.setWidth(width);
                sourceData.setHeight(height);

                sourceDataList.add(sourceData);
            }

            return sourceDataList;
        }

        public final List<IxdevoAdSource> getAd_sources() {
            return ad_sources;
        }

        /**
         * Button text applies only when the redirect action is "1" or "2". In that case a null or
         * empty configured text falls back to the built-in label, and any other action gives an
         * empty string.
         */
        public final String getButtonText() {
            if (isShowButton()) {
                return TextUtils.isEmpty(button_text) ? "点击跳转至详情页或第三方应用" : button_text;
            } else {
                return "";
            }
        }

        public final int getHeight() {
            return height;
        }

        /**
         * Reads the seconds string, defaulting to 5 when it is empty or not an integer, then
         * converts it to milliseconds and clamps it to 3000..5000. So "10" gives 5000, "2" gives
         * 3000, "4" gives 4000 and "abc" gives 5000.
         */
        public final int getLoadingScreenTime() {
            int tempLoadingTime = 5;
            try {
                tempLoadingTime = TextUtils.isEmpty(loading_screen_time) ? 5 : Integer.parseInt(loading_screen_time);
            } catch (Exception e) {
                YkLogUtil.d("" + e.getMessage());
            }
            int time = tempLoadingTime * 1000;
            if (time < 3*1000) {
                time = 3*1000;
            }
            if (time > 5*1000) {
                time = 5*1000;
            }
            return time;
        }

        public final int getOpenScreenStyleType() {
            // The default is written back into the field, so a read changes this object and later
            // reads return 5.
            if (openscreen_style_type==0) {
                openscreen_style_type = 5; // 有值就用，无值给个默认5
            }
            return openscreen_style_type;
        }

        public final int getShowType() {
            return showType;
        }

        public final String getVersion() {
            return version;
        }

        public final int getWidth() {
            return width;
        }

        /**
         * Only action "1" starts the interceptor, while isShowButton accepts "1" and "2", so "2"
         * shows the button without it.
         */
        public final boolean isButtonInterceptorStart() {
            return "1".equals(landing_page_redirect_action);
        }

        public final boolean isDownloadConfirm() {
            return download_popup_confirm == 1;
        }

        public final boolean isShowButton() {
            return "1".equals(landing_page_redirect_action) ||
                    "2".equals(landing_page_redirect_action);
        }

        public final void setAd_sources(List<IxdevoAdSource> ad_sources) {
            this.ad_sources = ad_sources;
        }

        public final void setDownload_popup_confirm(int download_popup_confirm) {
            this.download_popup_confirm = download_popup_confirm;
        }

        public final void setHeight(int height) {
            this.height = height;
        }

        public final void setOpenscreen_style_type(int openscreen_style_type) {
            this.openscreen_style_type = openscreen_style_type;
        }

        public final void setShowType(int showType) {
            this.showType = showType;
        }

        public final void setVersion(String version) {
            this.version = version;
        }

        public final void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * One ad source entry with its priority, integration mode, source name, timeout, order and
     * report URLs.
     */
    public static final class IxdevoAdSource implements Serializable, Comparable<IxdevoAdSource> {

        private static final String BANNER_ORDER_ID = "1";
        private static final String SPLASH_ORDER_ID = "3";
        private static final String FLOW_ORDER_ID = "6";

        private int priority;
        private int integrationWay;
        private String source;
        private int timeout;
        private IxdevoAdOrder order;
        private IxdevoAdReport report_url;

        /**
         * Orders by ascending priority, so sorting puts the smallest priority number first.
         * Comparing instead of subtracting avoids int overflow on extreme values.
         */
        @Override
        public final int compareTo(IxdevoAdSource o) {
            return priority < o.priority ? -1 : (priority > o.priority) ? 1 : 0;
        }

        public final int getIntegration_way() {
            return integrationWay;
        }

        public final IxdevoAdOrder getOrder() {
            return order;
        }

        public final int getPriority() {
            return priority;
        }

        public final IxdevoAdReport getReport_url() {
            return report_url;
        }

        public final String getSource() {
            return source;
        }

        public final int getTimeout() {
            return timeout;
        }

        public final void setIntegration_way(int integration_way) {
            this.integrationWay = integration_way;
        }

        public final void setOrder(IxdevoAdOrder order) {
            this.order = order;
        }

        public final void setPriority(int priority) {
            this.priority = priority;
        }

        public final void setReport_url(IxdevoAdReport report_url) {
            this.report_url = report_url;
        }

        public final void setSource(String source) {
            this.source = source;
        }

        public final void setTimeout(int timeout) {
            this.timeout = timeout;
        }

    }

    /**
     * Order data of a source, copied into a new YKAdSourceData before the source-level fields are
     * added.
     */
    public static final class IxdevoAdOrder implements Serializable {
        private int id;
        private String mapper_dsp_media_id;
        private String mapper_dsp_media_key;
        private String mapper_dsp_slot_id;
        private String mapper_dsp_slot_key;
        private int imp_user_daily_demand;

        /**
         * Creates a fresh YKAdSourceData that holds only the order fields; getAdSources fills in
         * the rest.
         */
        public final YKAdSourceData convertIxdevoAdSourceData() {
            YKAdSourceData sourceData = new YKAdSourceData();
            sourceData.id = id;
            sourceData.mapper_dsp_media_id = mapper_dsp_media_id;
            sourceData.mapper_dsp_media_key = mapper_dsp_media_key;
            sourceData.mapper_dsp_slot_id = mapper_dsp_slot_id;
            sourceData.mapper_dsp_slot_key = mapper_dsp_slot_key;
            sourceData.imp_user_daily_demand = imp_user_daily_demand;
            return sourceData;
        }

        public final int getId() {
            return id;
        }

        public final int getImp_user_daily_demand() {
            return imp_user_daily_demand;
        }

        public final String getMapper_dsp_media_id() {
            return mapper_dsp_media_id;
        }

        public final String getMapper_dsp_media_key() {
            return mapper_dsp_media_key;
        }

        public final String getMapper_dsp_slot_id() {
            return mapper_dsp_slot_id;
        }

        public final String getMapper_dsp_slot_key() {
            return mapper_dsp_slot_key;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImp_user_daily_demand(int imp_user_daily_demand) {
            this.imp_user_daily_demand = imp_user_daily_demand;
        }

        public final void setMapper_dsp_media_id(String mapper_dsp_media_id) {
            this.mapper_dsp_media_id = mapper_dsp_media_id;
        }

        public final void setMapper_dsp_media_key(String mapper_dsp_media_key) {
            this.mapper_dsp_media_key = mapper_dsp_media_key;
        }

        public final void setMapper_dsp_slot_id(String mapper_dsp_slot_id) {
            this.mapper_dsp_slot_id = mapper_dsp_slot_id;
        }

        public final void setMapper_dsp_slot_key(String mapper_dsp_slot_key) {
            this.mapper_dsp_slot_key = mapper_dsp_slot_key;
        }
    }

    /**
     * Report URL lists for one source, grouped by click, impression, request and response.
     */
    public static final class IxdevoAdReport implements Serializable {
        private List<String> click_urls;
        private List<String> imp_urls;
        private List<String> req_urls;
        private List<String> resp_urls;

        public final List<String> getClick_urls() {
            return click_urls;
        }

        public final List<String> getImp_urls() {
            return imp_urls;
        }

        public final List<String> getReq_urls() {
            return req_urls;
        }

        public final List<String> getResp_urls() {
            return resp_urls;
        }

        public final void setClick_urls(List<String> click_urls) {
            this.click_urls = click_urls;
        }

        public final void setImp_urls(List<String> imp_urls) {
            this.imp_urls = imp_urls;
        }

        public final void setReq_urls(List<String> req_urls) {
            this.req_urls = req_urls;
        }

        public final void setResp_urls(List<String> resp_urls) {
            this.resp_urls = resp_urls;
        }
    }


    /**
     * Width and height of one supported ad size; getSupportAdSize exposes only the first entry.
     */
    public static final class IxdevoAdSize implements Serializable {
        private int height;
        private int width;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        public final void setHeight(int height) {
            this.height = height;
        }

        public final void setWidth(int width) {
            this.width = width;
        }
    }


    /**
     * Top-level list of ad request report URLs.
     */
    public static final class YKAdReportUrl implements Serializable {
        private List<String> ad_req_urls;

        public final List<String> getAd_req_urls() {
            return ad_req_urls;
        }

        public final void setAd_req_urls(List<String> ad_req_urls) {
            this.ad_req_urls = ad_req_urls;
        }
    }

}
