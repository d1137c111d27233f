/*
 * Short toasts built on the application context; showResToast resolves the string resource against
 * Utils.getApp(), so callers need no context of their own.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showResToast(int resId) {
        Context app = Utils.getApp();
        showToast(app, app.getString(resId));
    }
}
