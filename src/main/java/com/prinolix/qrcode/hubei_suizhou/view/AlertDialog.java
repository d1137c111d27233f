/*
 * Small wrapper that creates a Dialog and sets whether it can be cancelled, with chainable calls.
 */
package com.prinolix.qrcode.hubei_suizhou.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示框：builder()建立对话框，setCancelable设置能否取消
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before setCancelable, because the Dialog only exists after this call.
     */
    public AlertDialog builder() {
        dialog = new Dialog(context);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
}
