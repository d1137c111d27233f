/*
 * Sets the status bar color of an activity, or makes the bar transparent when no color is given.
 */
package com.prinolix.qrcode.hubei_suizhou.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class WindowUtils {

    /**
     * 设置状态栏颜色；color为null时状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBar(Activity activity, Integer color) {
        Window window = activity.getWindow();
        if (color == null) {
            // LAYOUT_STABLE keeps the layout insets steady when the system bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Only the color changes, and any earlier fullscreen layout flags are left as they
            // were.
            window.setStatusBarColor(color);
        }
    }
}
