/*
 * Queues one file download with the system DownloadManager. A caller takes a fresh instance, sets
 * fileName and url, and then calls start. start builds a request titled with the file name, saved
 * under that name in the app's external Download folder.
 */
package com.seldeno.sdk.ads.download.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 广告 APK 下载：交给系统 DownloadManager，文件存到应用的 Download 目录，并在通知栏显示进度。
 */
public final class AppDownloader {
    private final Context context;
    public String fileName;
    public String url;
    /** Kept for callers; the system download notification uses its own icon. */
    public int iconResId;

    private AppDownloader(Context context) {
        // The application context is stored so the downloader does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static AppDownloader getInstance(Context context) {
        // Each call returns a new instance, so no settings carry over between downloads.
        return new AppDownloader(context);
    }

    /**
     * fileName and url must be set before this call; after enqueue the download runs in the system
     * service, independent of this object.
     */
    public void start() {
        // VISIBLE_NOTIFY_COMPLETED keeps the notification during the download and after it ends.
        // The app-specific external files directory needs no storage permission on API 19 and
        // later.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
