/*
 * Process-wide registry that maps ad type codes to adapter classes. The first getInstance call
 * reads the config values that YKAggUtil finds for the keyword "AdChannel_", loads each one as an
 * IYKModuleManager class by reflection, and calls load(this) on every adapter that module returns,
 * passing the registry so adapters can register. Afterwards, callers look up an adapter class by
 * type with adapterClassForAdType.
 */
package com.seldeno.sdk.core.managers;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.YKAdAdapter;
import com.seldeno.sdk.core.pi.IYKModuleManager;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;

import java.lang.ref.SoftReference;
import java.util.List;

@Keep
public class YKChannelRegistryManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance never exposes a
     * half-built instance to another thread.
     */
    private static volatile YKChannelRegistryManager mInstance;

    private SparseArray<Class<? extends YKAdAdapter>> sparseArray;

    /**
     * The context is held softly. loadAdapters only runs from the constructor, so if the context
     * is gone at that moment nothing is registered, and it is never retried.
     */
    private SoftReference<Context> contextSoftReference;

    private YKChannelRegistryManager(Context context){
        sparseArray = new SparseArray<>();
        this.contextSoftReference = new SoftReference<>(context);
        loadAdapters();
    }

    /**
     * Only the first caller's context is used; the context passed in later calls is ignored.
     */
    public static YKChannelRegistryManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (YKChannelRegistryManager.class) {
                if (mInstance == null) {
                    mInstance = new YKChannelRegistryManager(context);
                }
            }
        }
        return mInstance;
    }

    private void loadAdapters() {
        Context context = this.contextSoftReference.get();
        if (context == null) {
            return;
        }

        List<String> configValueByKeyWords = YKAggUtil.getConfigValueByKeyWords(context.getApplicationContext(), "AdChannel_");
        YkLogUtil.e("Manager: "  + configValueByKeyWords.size());
        for (String className :
                configValueByKeyWords) {
            YkLogUtil.e("Manager: " + className);
            SparseArray<? extends YKAdAdapter> array = this.loadModuleManager(className);
            // If the module class failed to load, the array is empty and this loop does nothing.
            for (int i = 0; i < array.size(); i++) {

                // Each adapter instance receives the registry. If two adapters register the same
                // type, the one loaded last wins.
                array.valueAt(i).load(this);
            }
        }
    }

    /**
     * The class needs an accessible no-argument constructor. Not finding it, not being able to
     * access it, or not being able to instantiate it is logged, and an empty array is returned
     * instead.
     */
    private SparseArray<? extends YKAdAdapter> loadModuleManager(String className) {
        SparseArray<? extends YKAdAdapter> array = new SparseArray<>();
        try {
            Class<? extends IYKModuleManager> cls = (Class<? extends IYKModuleManager>) Class.forName(className);
            IYKModuleManager manager = cls.newInstance();
            array = manager.getClassName();
        } catch (ClassNotFoundException e) {
            YkLogUtil.e("loadModuleManager :  " + e.getMessage() + '\t' + className);
        } catch (IllegalAccessException e) {
            YkLogUtil.e("loadModuleManager :  " + e.getMessage() + '\t' + className);
        } catch (InstantiationException e) {
            YkLogUtil.e("loadModuleManager :  " + e.getMessage() + '\t' + className);
        }
        return array;
    }

    /**
     * Creates cls through its no-argument constructor and passes the registry to its load method.
     * Reflection failures are only logged.
     */
    private void loadWithClass(Class cls) {
        try {
            Object object = cls.newInstance();
            ((YKAdAdapter) object).load(this);
        } catch (IllegalAccessException e) {
            YkLogUtil.e("loadWithClass :  " + e.getMessage() + '\t' + cls.getCanonicalName());
        } catch (InstantiationException e) {
            YkLogUtil.e("loadWithClass :  " + e.getMessage() + '\t' + cls.getCanonicalName());
        }
    }

    /**
     * 通过{adType}获取渠道Class
     * @param adType 广告类型 banner interstitial 等等
     * @return 渠道的class module adapter
     */
    public Class<? extends YKAdAdapter> adapterClassForAdType(Integer adType) {
        // Returns null for a type with no registered adapter. A null adType throws when it is
        // unboxed.
        return sparseArray.get(adType);
    }


    /**
     * 注册ad类型、渠道类
     * @param adType 广告类型 banner interstitial 等等
     * @param classObj 渠道的class module adapter
     */
    public void registerClass(Integer adType, Class<? extends YKAdAdapter> classObj) {
        // A later registration for the same type replaces the earlier class.
        sparseArray.put(adType, classObj);
    }

}
