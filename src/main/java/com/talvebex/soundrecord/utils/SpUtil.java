package com.talvebex.soundrecord.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app. The preferences last opened are kept, so a caller that has no
 * Context yet (a fragment before it is attached) still reads them.
 */
public class SpUtil {
    private static SharedPreferences preferences;

    private static SharedPreferences preferences(Context context) {
        if (context != null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns "" when the key is unset, or when no preferences were opened yet.
     */
    public static String getString(Context context, String key) {
        SharedPreferences preferences = preferences(context);
        return preferences == null ? "" : preferences.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
