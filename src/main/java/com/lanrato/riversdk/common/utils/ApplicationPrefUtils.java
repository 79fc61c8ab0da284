/*
 * Reads and writes named boolean flags in one private SharedPreferences file, which is looked up
 * by name on every call.
 */
package com.lanrato.riversdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's flags, kept in the app's private preferences.
 */
public class ApplicationPrefUtils {
    private static final String PREF_NAME = "riversdk_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never set gives defValue.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but a read made right after already sees the
        // new value in memory.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
