/*
 * Handles the ad SDK's download-confirmation request by opening a confirmation dialog for the
 * given info URL, and hands the SDK callback to that dialog so the dialog can answer it.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

class GDTDownloadConfirmListener implements DownloadApkConfirmDialogWebView.IConfirmDownloadDialogShowStateListener, DownloadConfirmListener {

    /**
     * The dialog reports its show and hide state back to this object, and both handlers ignore it.
     */
    @Override
    public void onShowState() {

    }

    @Override
    public void onHideState() {

    }

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack downloadConfirmCallBack) {
        DownloadApkConfirmDialogWebView downloadApkConfirmDialogWebView = new DownloadApkConfirmDialogWebView(activity, infoUrl, downloadConfirmCallBack);
        downloadApkConfirmDialogWebView.setConfirmDownloadListenerWeakReference(this);
        downloadApkConfirmDialogWebView.show();
    }

}
