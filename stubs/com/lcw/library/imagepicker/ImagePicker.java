/*
 * A stand-in for the lcw ImagePicker library, not the real library: it has no gallery. Starting it
 * (j) opens PickActivity, which at once answers with the file set through setPickedFile (a test's
 * call), or cancels when none is set. Only the members the app calls, under the names it calls.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private static String pickedFile;

    public static ImagePicker a() {
        return INSTANCE;
    }

    /** Sets the path the picker answers with next; null makes it cancel. */
    public static void setPickedFile(String path) {
        pickedFile = path;
    }

    public ImagePicker b(Object imageLoader) {
        return this;
    }

    public ImagePicker d(int maxCount) {
        return this;
    }

    public ImagePicker e(boolean singleType) {
        return this;
    }

    public ImagePicker g(boolean showCamera) {
        return this;
    }

    public ImagePicker h(boolean showImage) {
        return this;
    }

    public ImagePicker i(boolean showVideo) {
        return this;
    }

    /** Opens the picker; its answer reaches activity.onActivityResult with requestCode and extra "selectItems". */
    public void j(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickActivity.class), requestCode);
    }

    public static class PickActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (pickedFile != null) {
                ArrayList<String> items = new ArrayList<>();
                items.add(pickedFile);
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", items));
            }
            finish();
        }
    }
}
