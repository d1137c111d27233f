/*
 * Holds the one-time global initialisation of the ad SDK and hands out its manager. init builds a
 * config from the app id, the app name, the debug mode and the download-confirm flag, then calls
 * TTAdSdk.init only while the static sInit flag is clear. get throws until that has happened, so
 * callers must call init first, as the splash adapter does before each load.
 */
package com.seldeno.sdk.channel.ykcsj;

import android.content.Context;

import com.seldeno.sdk.core.constants.YKRunMode;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YkLogUtil;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {
    private static final String TAG = "穿山甲 广告";

    /**
     * Set after the first init and never cleared, so later calls with another app id or flag
     * change nothing.
     */
    private static boolean sInit = false;

    public static void init(Context context, String appId, boolean downloadConfirm) {
        doInit(context, appId, downloadConfirm);
    }

    /**
     * 调用TTAdSdk.init初始化sdk，只初始化一次
     */
    private static void doInit(Context context, String appId, boolean downloadConfirm) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, downloadConfirm), null);
            sInit = true;
        }
    }

    /**
     * 构建TTAdConfig配置信息
     */
    private static TTAdConfig buildConfig(Context context, String appId, boolean downloadConfirm) {
        YkLogUtil.d(TAG + "SDK版本" + TTAdSdk.getAdManager().getSDKVersion());

        // The chain sets an empty direct-download network set; the branch below sets it again
        // according to downloadConfirm.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .useTextureView(true)
                .appName(YKAggUtil.getAppName(context))
                .titleBarTheme(-1)
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .debug(YkLogUtil.isDebug == YKRunMode.DEBUG.getValue())//是否在日志中输出debug信息
                .directDownloadNetworkType()
                .supportMultiProcess(false)//是否支持多进程,true支持
                .needClearTaskReset();

        //允许直接下载的网络状态集合
        if (downloadConfirm) {
            // With download confirmation on, the set stays empty, so no network type allows direct
            // download.
            builder.directDownloadNetworkType();
        } else {
            // Without download confirmation, these three network type codes are passed as the set.
            builder.directDownloadNetworkType(4, 5, 1);
        }

        return builder.build();
    }

    public static TTAdManager get() {
        if (!sInit) {
            // Thrown when get is called before any init, so the manager is never handed out
            // uninitialised.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

}
