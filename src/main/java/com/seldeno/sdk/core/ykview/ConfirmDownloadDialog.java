/*
 * Modal, titleless download confirmation dialog that can be closed only through its OK and Cancel
 * buttons; each button dismisses it and then calls the matching listener method, and show()
 * reports onShow. The listener is dropped in hide(), so it has to be set again before the dialog
 * is reused.
 */
package com.seldeno.sdk.core.ykview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.ykutil.YKAggUtil;
import com.seldeno.sdk.core.ykutil.YKUiUtil;

public class ConfirmDownloadDialog extends Dialog {

    public interface IConfirmDownloadListener {

        void confirmDownload();

        void cancelDownload();

        void onShow();

    }

    private IConfirmDownloadListener listener;

    public ConfirmDownloadDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags off, back presses and taps outside the window do nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
        initView();
    }

    private void init() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            int width = YKAggUtil.getScreenWidth(getContext());
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is narrower than the screen by dp2px(60f) and as tall as its content.
            lp.width = width - YKUiUtil.dp2px(60f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setDimAmount(0.6f);
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void hide() {
        // Clearing here means no callback fires after hide until setConfirmDownloadListener is
        // called again.
        listener = null;
        super.hide();
    }

    public void initView() {
        setContentView(R.layout.dialog_confirm_download);
        TextView tvOk = findViewById(R.id.tvOk);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the listener sees the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.cancelDownload();
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.confirmDownload();
                }
            }
        });
    }


    public void setConfirmDownloadListener(IConfirmDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // onShow fires only if the listener was set before show().
        if (listener != null) {
            listener.onShow();
        }
    }


}
