/*
 * Loads a drawable resource through ContextCompat, which picks the right call for the running
 * Android version.
 */
package com.prinolix.qrcode.hubei_suizhou.bigtools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableLoader {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
