/*
 * Reads one value from the private "share_ad" preferences, choosing the typed getter from the
 * runtime class of defaultValue, which is also returned when the key is absent.
 */
package com.seldeno.sdk.core.ykutil;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefHelper {

    public static Object getSpValue(Context context, String key, Object defaultValue) {
        // defaultValue must be non-null, since its class chooses the getter.
        String className = defaultValue.getClass().getSimpleName();
        Object result = null;
        SharedPreferences sp = context.getSharedPreferences("share_ad", Context.MODE_PRIVATE);
        if ("String".equals(className)) {
            result = sp.getString(key, (String) defaultValue);

        } else if ("Integer".equals(className)) {
            result = sp.getInt(key, (Integer) defaultValue);

        } else if ("Boolean".equals(className)) {
            result = sp.getBoolean(key, (Boolean) defaultValue);

        } else if ("Float".equals(className)) {
            result = sp.getFloat(key, (Float) defaultValue);

        } else if ("Long".equals(className)) {
            result = sp.getLong(key, (Long) defaultValue);
        }

        // Stays null for any default type other than the five handled above.
        return result;
    }
}
