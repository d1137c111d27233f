/*
 * Builds in code a non-cancelable dialog: a WebView showing the info page, with a cancel button
 * and a confirm button below it. Each button dismisses the dialog and then reports the choice to
 * the DownloadConfirmCallBack. An optional show-state listener is held only weakly. It hears
 * onShowState after show and onHideState on every dismiss, so the dialog does not keep its owner
 * alive.
 */
package com.seldeno.sdk.channel.ykgdt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.seldeno.sdk.R;

import java.lang.ref.WeakReference;

/**
 * 广点通下载二次确认弹窗：WebView 展示应用信息页，用户确认或取消后回调 SDK，并通知弹窗的显示/隐藏。
 */
class DownloadApkConfirmDialogWebView extends Dialog {

    interface IConfirmDownloadDialogShowStateListener {
        void onShowState();

        void onHideState();
    }

    private WeakReference<IConfirmDownloadDialogShowStateListener> listenerWeakReference;

    DownloadApkConfirmDialogWebView(Activity activity, String infoUrl, final DownloadConfirmCallBack callBack) {
        super(activity, R.style.CustomDialog);
        // Back presses and outside taps cannot close the dialog, so it closes only through a
        // button or a dismiss call from code.
        setCancelable(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        WebView webView = new WebView(activity);
        webView.loadUrl(infoUrl);
        // A height of 0 with weight 1 lets the WebView take all the height left above the button
        // row.
        content.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(activity, "取消", false, callBack));
        buttons.addView(button(activity, "确认下载", true, callBack));
        content.addView(buttons);
        setContentView(content);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Null when no listener was set or when it has already been garbage-collected; in
                // either case nobody is told.
                IConfirmDownloadDialogShowStateListener listener = listenerWeakReference != null ? listenerWeakReference.get() : null;
                if (listener != null) {
                    listener.onHideState();
                }
            }
        });
    }

    private TextView button(Activity activity, String text, final boolean confirm, final DownloadConfirmCallBack callBack) {
        TextView button = new TextView(activity);
        button.setText(text);
        // These padding values are in pixels, not dp.
        button.setPadding(32, 24, 32, 24);
        button.setOnClickListener(v -> {
            // Dismissing comes first, so the hide notification follows either choice; with a null
            // callback the button only closes the dialog.
            dismiss();
            if (callBack != null) {
                if (confirm) {
                    callBack.onConfirm();
                } else {
                    callBack.onCancel();
                }
            }
        });
        return button;
    }

    /**
     * Replaces any earlier listener. Only a weak reference is kept, so the listener is called only
     * while the caller holds it strongly elsewhere.
     */
    void setConfirmDownloadListenerWeakReference(IConfirmDownloadDialogShowStateListener listener) {
        listenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    public void show() {
        // The listener runs after super.show, so the dialog is already showing when onShowState is
        // called.
        super.show();
        IConfirmDownloadDialogShowStateListener listener = listenerWeakReference != null ? listenerWeakReference.get() : null;
        if (listener != null) {
            listener.onShowState();
        }
    }
}
