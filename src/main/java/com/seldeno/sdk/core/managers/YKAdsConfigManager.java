/*
 * Base class for ad-type managers that load an ad configuration, check it, and turn it into an
 * ordered queue of ad sources. One instance per ad type is registered in a static table, and
 * getManagerByType hands that shared instance out after setting its key. fetchConfig looks in
 * ConfigLoader's cache, then local storage, then the server, and parseConfig refills adSourceList
 * and resets rollover. getRollover then sorts the list on first use and returns the sources one at
 * a time. Subclasses receive configuration problems through onErrorRation.
 */
package com.seldeno.sdk.core.managers;

import android.content.Context;
import android.util.SparseArray;

import com.seldeno.sdk.core.config.ConfigLoader;
import com.seldeno.sdk.core.constants.YKAdConstants;
import com.seldeno.sdk.core.constants.YKAdMessage;
import com.seldeno.sdk.core.model.ConfigResBean;
import com.seldeno.sdk.core.model.YKAdSourceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class YKAdsConfigManager  {

    public static final String TAG = "YKAdsConfigManager";

    /**
     * This table holds one instance per type, and registering the same type again replaces it.
     * Every caller of getManagerByType gets the same object, so key, adid and the source queue are
     * shared between them.
     */
    private static final SparseArray<YKAdsConfigManager> subManagerClass = new SparseArray<>();

    protected List<YKAdSourceData> adSourceList;

    protected Iterator<YKAdSourceData> rollover;

    /**
     * The default of 5000 holds until parseConfig replaces it with the config's global timeout.
     */
    private long countDownTimer = 5000;

    public Context context;

    public String key;
    public String adid;
    public ConfigResBean.IxdevoAdVersion ixdevoAdVersion;

    public YKAdsConfigManager() {
    }

    public YKAdsConfigManager(String key, String adid) {
        this.key = key;
        this.adid = adid;
    }

    public static void addManagerClassByType(int type, YKAdsConfigManager manager) {
        YKAdsConfigManager.subManagerClass.put(type, manager);
    }

    /**
     * Returns null for a type with no registered manager. Otherwise it overwrites the shared
     * instance's key and returns it; adid is not changed.
     */
    public static YKAdsConfigManager getManagerByType(int type, Context context, String key) {
        YKAdsConfigManager ykAdsConfigManager = getManagerClassByType(type);
        if (ykAdsConfigManager != null) {
            ykAdsConfigManager.initManager(key);
        }
        return ykAdsConfigManager;
    }

    private static YKAdsConfigManager getManagerClassByType(int type) {
        return YKAdsConfigManager.subManagerClass.get(type);
    }

    private void initManager(String key) {
        this.key = key;
    }

    private void parseConfig(ConfigResBean config) {
        if (config == null) {
            return;
        }
        // A config with os equal to 1 is reported through onErrorRation, and the previous source
        // list is left unchanged.
        if (config.getOs() == 1) {
            onErrorRation(new YKAdMessage(YKAdConstants.ERROR, ",配置为ios,请联系运营处理！"));
            return;
        }
        // The timeout is taken before the version checks, so a config that is later rejected still
        // changes getCountDownTimer.
        countDownTimer = config.getGlobal_timeout();
        ConfigResBean.IxdevoAdSize supportAdSize = config.getSupportAdSize();
        int width = 0;
        int height = 0;
        // Without supportAdSize, the width and height passed on are 0.
        if (supportAdSize != null) {
            width = supportAdSize.getWidth();
            height = supportAdSize.getHeight();
        }
        ixdevoAdVersion = config.getVersion_control();
        // Missing version control returns without any error callback and keeps the old source
        // list.
        if (ixdevoAdVersion == null) {
            return;
        }
        // The version must exactly equal the string written here. A null version also fails this
        // check and is reported as an error.
        if (!"V1.0.6".equals(ixdevoAdVersion.getVersion())) {
            onErrorRation(new YKAdMessage(YKAdConstants.ERROR, ",配置版本不一致,请联系运营处理！"));
            return;
        }

        ixdevoAdVersion.setWidth(width);
        ixdevoAdVersion.setHeight(height);
        ixdevoAdVersion.setShowType(config.getShowType());

        if (adSourceList == null) {
            adSourceList = new ArrayList<>();
        }
        // The list is cleared before refilling, so sources from an earlier config never mix with
        // the new ones.
        adSourceList.clear();
        if (ixdevoAdVersion.getAdSources(this.key, this.adid) != null) {
            adSourceList.addAll(ixdevoAdVersion.getAdSources(this.key, this.adid));
        }
        // Setting rollover to null makes the next getRollover sort again and start from the first
        // source.
        rollover = null;
    }

    protected abstract void onErrorRation(YKAdMessage msg);

    public void fetchConfig() {
        ConfigLoader configLoader = ConfigLoader.InstanceHolder.getInstance();
        String key = this.key;
        String adid = this.adid;
        ConfigResBean config;
        // There are three paths. A cached non-null config is used as is. A cached null entry tries
        // local storage, then the server, and caches only a local hit. A missing entry goes
        // straight to the server, and the server result is not cached here.
        if (configLoader.configCache.containsKey(adid)) {
            config = configLoader.configCache.get(adid);
            // cached entry is empty: try the local copy, else ask the server
            if (config == null) {
                config = configLoader.loadConfigFromLocal(key, adid);
                if (config != null) {
                    configLoader.configCache.put(adid, config);
                } else {
                    config = configLoader.fetchConfigFromServer(key, adid);
                }
            }
        } else {
            config = configLoader.fetchConfigFromServer(key, adid);
        }
        this.parseConfig(config);
    }

    public long getCountDownTimer() {
        return countDownTimer;
    }

    public boolean hasNext() {
        // This is false before the first getRollover, because rollover is still null then.
        return rollover != null && rollover.hasNext();
    }

    public YKAdSourceData getRollover() {
        synchronized (this) {
            // An empty list gives null without creating an iterator.
            if (adSourceList.size() <= 0) {
                return null;
            }

            if (rollover == null) {
                // Sorting relies on the ordering of YKAdSourceData and reorders adSourceList in
                // place. It happens only once per parsed config.
                Collections.sort(adSourceList);    // 排序完成
                rollover = adSourceList.iterator();
            }
            // Once the iterator is used up, every call returns null until parseConfig resets
            // rollover.
            if (rollover.hasNext()) {
                return rollover.next();
            }
        }
        return null;
    }
}
