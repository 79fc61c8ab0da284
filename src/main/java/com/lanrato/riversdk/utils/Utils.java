package com.lanrato.riversdk.utils;

import android.content.Context;

/**
 * Keeps the application context that the permission helpers work with.
 */
public class Utils {
    private static Context sApp;

    public static void init(Context context) {
        sApp = context.getApplicationContext();
    }

    public static Context getApp() {
        return sApp;
    }
}
