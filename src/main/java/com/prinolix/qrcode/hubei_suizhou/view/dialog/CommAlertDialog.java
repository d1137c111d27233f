/*
 * Builds a non-cancelable dialog from comm_show_dialogs with an optional title, a content text, up
 * to two buttons and a frame four fifths of the screen wide. get() hands out a shared instance
 * tied to one context, which it holds only weakly. Each showDialog call records its dialog so that
 * a button click can close it through dismissDialog, which also clears the context. The two
 * overloads build the same dialog: one passes the clicked button to a View.OnClickListener, the
 * other calls VoidCallback.execute() with no argument. Strings equal to "null" count as empty
 * throughout.
 */
package com.prinolix.qrcode.hubei_suizhou.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.prinolix.qrcode.hubei_suizhou.R;
import com.prinolix.qrcode.hubei_suizhou.callback.VoidCallback;

import java.lang.ref.WeakReference;

public class CommAlertDialog {
    /**
     * Volatile so the double-checked locking in get() publishes a fully constructed instance to
     * other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CommAlertDialog instance;
    /**
     * Last dialog built by this instance; cleared only by dismissDialog, and only when that dialog
     * was showing.
     */
    private Dialog showDialog;
    private final WeakReference<Context> contextWeakReference;

    public CommAlertDialog(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    /**
     * Returns one shared instance, created with double-checked locking on the volatile field. A call
     * with another context than the instance's (or after dismissDialog released it) makes a new one.
     */
    public static CommAlertDialog get(Context context) {
        if (instance == null || instance.contextWeakReference.get() != context) {
            synchronized (CommAlertDialog.class) {
                // Rechecked under the lock so a thread that waited does not replace an instance
                // another thread has just made for the same context.
                if (instance == null || instance.contextWeakReference.get() != context) {
                    instance = new CommAlertDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless the remembered dialog is showing. The context is released with it, so the
     * next dialog comes from a new instance of get().
     */
    public void dismissDialog() {
        if (showDialog != null && showDialog.isShowing()) {
            showDialog.dismiss();
            contextWeakReference.clear();
            showDialog = null;
        }
    }

    /**
     * True for null, "" and the four-letter text "null"; nothing is trimmed, so " " is not empty.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0 || string.equals("null");
    }

    public static boolean isNoEmpty(String string) {
        return !(string == null || string.length() == 0 || string.equals("null"));
    }

    /**
     * id is a color resource id, resolved against the text view's own context.
     */
    public static void setTextColor(TextView textView, int id) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), id));
    }

    @Deprecated
    public Dialog showDialog(String title, String showContent, String sureName, String cancleName,
                             View.OnClickListener sureListener, View.OnClickListener cancleListener,
                             String... colors) {
        Context context = contextWeakReference.get();
        Dialog dialog = new Dialog(context);
        // The context must be an Activity, as it is cast below; requestFeature has to come before
        // setContentView, since Android rejects it once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.comm_show_dialogs);
        dialog.setCancelable(false);
        // Shown only if the activity is not finishing and the content is non-empty; otherwise the
        // dialog is still configured, remembered and returned, just not displayed.
        if (!((Activity) context).isFinishing()) {
            if (isNoEmpty(showContent)) {
                dialog.show();
            }
        }
        // Set before the buttons are wired, so their clicks dismiss this dialog.
        showDialog = dialog;
        LinearLayout linearLayout = dialog.findViewById(R.id.lyShow_Frame);
        Button btSure = dialog.findViewById(R.id.btShow_sure);
        Button btCancle = dialog.findViewById(R.id.btShow_cancle);
        TextView tvContent = dialog.findViewById(R.id.tvShow_content);
        // The frame is four fifths of the screen width; for example, 1080 gives 864.
        linearLayout.getLayoutParams().width = ScreenUtils.getScreenWidth() * 4 / 5;
        tvContent.setText(showContent);
        // Texts of 20 or more characters are start-aligned; shorter ones and null are centered.
        if (showContent != null && showContent.length() >= 20) {
            tvContent.setGravity(Gravity.START);
        } else {
            tvContent.setGravity(Gravity.CENTER);
        }

        // Colors go through Color.parseColor, which throws IllegalArgumentException on text it
        // cannot parse; the first is for the sure button and the second for cancel, further ones
        // are ignored, and with a single color the cancel button keeps its layout color.
        if (colors != null && colors.length > 0) {
            btSure.setTextColor(Color.parseColor(colors[0]));
            if (colors.length > 1) {
                btCancle.setTextColor(Color.parseColor(colors[1]));
            }
        } else {
            setTextColor(btSure, R.color.ui_blue);
            setTextColor(btCancle, R.color.ui_blue);
        }
        // An empty title leaves the layout's default text in tvTitle.
        if (isNoEmpty(title)) {
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }
        // Hiding either button also hides R.id.spit; the check after both button blocks does the
        // same.
        if (isEmpty(sureName)) {
            btSure.setVisibility(View.GONE);
            dialog.findViewById(R.id.spit).setVisibility(View.GONE);
        } else {
            btSure.setText(sureName);
            // Dismissal runs before the listener, so the listener can open another dialog:
            // dismissDialog clears the context, and the next get() then builds a new instance.
            btSure.setOnClickListener(v -> {
                dismissDialog();
                if (sureListener != null) {
                    sureListener.onClick(v);
                }
            });
        }
        if (isEmpty(cancleName)) {
            btCancle.setVisibility(View.GONE);
            dialog.findViewById(R.id.spit).setVisibility(View.GONE);
        } else {
            btCancle.setText(cancleName);
            btCancle.setOnClickListener(v -> {
                dismissDialog();
                if (cancleListener != null) {
                    cancleListener.onClick(v);
                }
            });
        }
        if (isEmpty(cancleName) || isEmpty(sureName)) {
            dialog.findViewById(R.id.spit).setVisibility(View.GONE);
        }
        return dialog;
    }

    /**
     * Same construction as the deprecated overload, except that showDialog is assigned before
     * show() and again before returning, and the listeners are VoidCallbacks run with execute().
     */
    public Dialog showDialog(String title, String showContent, String sureName, String cancleName,
                             VoidCallback sureListener, VoidCallback cancleListener,
                             String... colors) {
        Context context = contextWeakReference.get();
        Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.comm_show_dialogs);
        dialog.setCancelable(false);
        showDialog = dialog;
        // Same display rule: nothing is shown when the activity is finishing or the content is
        // empty.
        if (!((Activity) context).isFinishing()) {
            if (isNoEmpty(showContent)) {
                dialog.show();
            }
        }

        LinearLayout linearLayout = dialog.findViewById(R.id.lyShow_Frame);
        Button btSure = dialog.findViewById(R.id.btShow_sure);
        Button btCancle = dialog.findViewById(R.id.btShow_cancle);
        TextView tvContent = dialog.findViewById(R.id.tvShow_content);
        linearLayout.getLayoutParams().width = ScreenUtils.getScreenWidth() * 4 / 5;
        tvContent.setText(showContent);
        if (showContent != null && showContent.length() >= 20) {
            tvContent.setGravity(Gravity.START);
        } else {
            tvContent.setGravity(Gravity.CENTER);
        }


        if (colors != null && colors.length > 0) {
            btSure.setTextColor(Color.parseColor(colors[0]));
            if (colors.length > 1) {
                btCancle.setTextColor(Color.parseColor(colors[1]));
            }
        } else {
            setTextColor(btSure, R.color.ui_blue);
            setTextColor(btCancle, R.color.ui_blue);
        }

        if (isNoEmpty(title)) {
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
        }
        if (isEmpty(sureName)) {
            btSure.setVisibility(View.GONE);
            dialog.findViewById(R.id.spit).setVisibility(View.GONE);
        } else {
            btSure.setText(sureName);
            // Dismissal before execute(), for the same reason as in the other overload.
            btSure.setOnClickListener(v -> {
                dismissDialog();
                if (sureListener != null) {
                    sureListener.execute();
                }
            });
        }
        if (isEmpty(cancleName)) {
            btCancle.setVisibility(View.GONE);
            dialog.findViewById(R.id.spit).setVisibility(View.GONE);
        } else {
            btCancle.setText(cancleName);
            btCancle.setOnClickListener(v -> {
                dismissDialog();
                if (cancleListener != null) {
                    cancleListener.execute();
                }
            });
        }
        if (isEmpty(cancleName) || isEmpty(sureName)) {
            dialog.findViewById(R.id.spit).setVisibility(View.GONE);
        }
        showDialog = dialog;

        return dialog;
    }
}
