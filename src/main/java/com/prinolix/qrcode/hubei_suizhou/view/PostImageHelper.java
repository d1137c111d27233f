/*
 * Lets the user pick one image and returns its path and file Uri through a PickCallBackListener.
 * startGetPic stores the request code and listener, then opens the picker. The hosting activity
 * must forward its onActivityResult arguments to onTheActivityResult, which checks them against
 * the stored values before calling back.
 */
package com.prinolix.qrcode.hubei_suizhou.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * 选取一张图片：打开图片选择器，结果经 onTheActivityResult 交给 PickCallBackListener（路径和文件Uri）
 */
public class PostImageHelper {
    private int requestCode;
    private PickCallBackListener listener;

    public interface PickCallBackListener {
        void pickCallback(String pickPicPath, Uri photoUri);
    }

    public void startGetPic(Activity activity, int requestCode, PickCallBackListener listener) {
        // Kept so that results for other requests are ignored.
        this.requestCode = requestCode;
        this.listener = listener;
        ImagePicker.a().d(1).j(activity, requestCode);
    }

    public void onTheActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Cancelled picks, foreign request codes, missing data or no listener all end without a
        // callback.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        // Reads the chosen paths from the selectItems extra. Only the first path is used.
        ArrayList<String> images = data.getStringArrayListExtra("selectItems");
        if (images != null && images.size() > 0) {
            // Uri.fromFile gives a file scheme Uri for the same path.
            listener.pickCallback(images.get(0), Uri.fromFile(new File(images.get(0))));
        }
    }
}
