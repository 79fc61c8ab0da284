/*
 * Stand-in for the AppsFlyer SDK, which can't be had here: it takes its log settings and logs
 * them under the tag "AppsFlyerLib".
 */
package com.appsflyer;

import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debug) {
        Log.i("AppsFlyerLib", "setDebugLog " + debug);
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        Log.i("AppsFlyerLib", "setLogLevel " + level);
    }
}
