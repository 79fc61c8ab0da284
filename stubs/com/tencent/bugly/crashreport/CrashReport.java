/*
 * Stand-in for the Bugly crash-report service, which can't be had here: it records that crash
 * reporting was started and for which app id, and reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport " + appId + " debug=" + isDebug);
    }
}
