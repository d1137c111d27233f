package com.seldeno.sdk.ads.download.config;

import android.app.NotificationChannel;

import com.seldeno.sdk.ads.download.listener.DownloadListener;
import com.seldeno.sdk.ads.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是下载器的配置项
 */
public final class DownloadConfig {
    /**
     * notification的id
     */
    public int notificationId = 1011;
    /**
     * 是否显示notification
     */
    public boolean showNotification = true;
    /**
     * 下载状态的回调接口
     */
    public List<DownloadListener> listeners = new ArrayList<>();
    /**
     * 是否允许断点续传
     */
    public boolean allowResume = true;
    /**
     * 是否允许失败重试
     */
    public boolean allowRetry = true;

    /**
     * 是否断开连接
     */
    private boolean paused = false;
    /**
     * 上一个进度
     */
    private int lastProgress = -1;
    /**
     * 总共大小
     */
    private int totalBytes = -1;
    /**
     * 已下载大小
     */
    private int downloadedBytes = -1;
    /**
     * 失败重试次数
     */
    private int retryCount = -1;
    /**
     * 自定义的下载器
     */
    public DownloadTask task;
    /**
     * 自定义的channel
     */
    public NotificationChannel notificationChannel;
}
