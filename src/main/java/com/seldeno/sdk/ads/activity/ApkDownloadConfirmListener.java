/*
 * Reacts to the download confirmation dialog opened from YkWebViewActivity. On confirm it passes
 * the remembered URL to a new AppDownloader, with a fixed file name and the SDK launcher icon.
 * Cancel and show do nothing.
 */
package com.seldeno.sdk.ads.activity;

import android.text.TextUtils;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.download.manager.AppDownloader;
import com.seldeno.sdk.core.ykview.ConfirmDownloadDialog;

final class ApkDownloadConfirmListener implements ConfirmDownloadDialog.IConfirmDownloadListener {
    final String url;
    final YkWebViewActivity activity;

    ApkDownloadConfirmListener(YkWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void confirmDownload() {
        // A null or empty URL turns confirm into a no-op.
        if (!TextUtils.isEmpty(url)) {
            // getInstance returns a new downloader on each call, so the fields set below apply to
            // this download only.
            AppDownloader installer = AppDownloader.getInstance(activity);
            installer.fileName = "YK_DOWNLOAD.apk";
            installer.url = url;
            installer.iconResId = R.drawable.ic_launcher;
            installer.start();
        }
    }

    @Override
    public void cancelDownload() {
    }

    @Override
    public void onShow() {
    }
}
