package com.seldeno.sdk.ads.download.task;

import com.seldeno.sdk.ads.download.listener.DownloadListener;

/**
 * 下载器基类
 */
public abstract class DownloadTask {
    /**
     * 加入下载队列中
     */
    abstract public void enqueue(String downloadUrl, String path, DownloadListener listener);

    /**
     * 开始下载
     */
    abstract public void start();
}
