/*
 * Stand-in for the Facebook app-events SDK, which can't be had here: it logs under the tag
 * "AppEventsLogger" when the app is activated for an app id and deactivated, and sends nothing.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + applicationId);
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "deactivateApp");
    }
}
