/*
 * Runs the one-time SDK start-up and fetches ad configurations in the background ahead of use.
 * init() creates the request manager, channel registry and thread executor singletons, then marks
 * the helper ready; prePullConfig does nothing until then. For a given key, prePullConfig reads
 * the SharedPreferences file named after that key, and for each key stored in that file it queues
 * a task that fills ConfigLoader's cache from local storage and also requests a server copy.
 */
package com.seldeno.sdk.core.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.config.ConfigLoader;
import com.seldeno.sdk.core.model.ConfigResBean;
import com.seldeno.sdk.core.net.YKThreadExecutor;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

/**
 * 作用: 管理初始化方法
 */
@Keep
@SuppressLint("MissingPermission")
public class YKInitHelper {

    private Context mContext;

    /**
     * This flag belongs to one helper instance and is not synchronized; YKADManager creates one
     * helper for each manager.
     */
    private boolean inited =false;

    protected YKInitHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Treats a missing or all-zero device id as an emulator.
     * @return true if no usable device id is available.
     */
    private boolean isSimulator() {
        if (mContext == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;

        boolean hasPermission = true;

        // Android SDK >= 23 need READ_PHONE_STATE permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission is checked only on API 23 and above; on older versions it counts as
            // granted.
            if (mContext.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", mContext.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        }
        if (hasPermission) {
            deviceId = manager.getDeviceId();
        }

        // A null id or the all-zero id counts as an emulator, so a denied permission also gives
        // true.
        boolean realDevice = deviceId != null && !deviceId.equals("000000000000000");
        if (realDevice) {
            Log.i("Android_Util", "isSimulator, ret= false");
            return false;
        }
        Log.i("Android_Util", "isSimulator, ret= false");
        return true;
    }

    public void init() {
        if(inited){
            return;
        }
        YKReqManager.getInstance();
        // Creating the registry here loads the channel adapters, using the context passed to this
        // helper.
        YKChannelRegistryManager.getInstance(mContext);
        YKThreadExecutor.getInstance();

        inited = true;
    }

    public void prePullConfig(final String key){
        if(!inited){
            YkLogUtil.d("等待初始化完成");
            return;
        }
        // The file name is the app key. The names of the stored entries are used as ad ids, and
        // their values are ignored.
        SharedPreferences sPurePreferences = YKADManager.getApp().getSharedPreferences(key, Context.MODE_PRIVATE);

        // prepull every stored adid

        for(final String adid :sPurePreferences.getAll().keySet()){

            // Each ad id gets its own task on the shared executor.
            YKThreadExecutor.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    ConfigLoader configLoader = ConfigLoader.InstanceHolder.getInstance();
                    ConfigResBean bean = configLoader.loadConfigFromLocal(key, adid);
                    // Only a valid local config goes into the cache. The server fetch always runs
                    // afterwards, and its result is not used here.
                    if (bean != null && bean.configIsValid()) {
                        configLoader.configCache.put(adid, bean);
                    }
                    configLoader.fetchConfigFromServer(key, adid);
                }
            });
        }
    }
}
