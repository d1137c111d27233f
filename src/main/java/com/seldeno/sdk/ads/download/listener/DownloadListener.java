package com.seldeno.sdk.ads.download.listener;

import java.io.File;

/**
 * 这是下载状态的回调接口
 */
public interface DownloadListener {
    /**
     * 开始下载时触发
     */
    void onStart();

    /**
     * 下载进度改变的时候触发
     * @param downloadedBytes 已下载大小
     * @param totalBytes 总共大小
     */
    void onProgress(int downloadedBytes, int totalBytes);

    /**
     * 下载完成之后触发
     * @param file 下载得到的文件
     */
    void onComplete(File file);

    /**
     * 下载失败的时候触发
     * @param error 下载失败的原因
     */
    void onError(Exception error);

    /**
     * 取消下载时触发
     */
    void onCancel();
}
