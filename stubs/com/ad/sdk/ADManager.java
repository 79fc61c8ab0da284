/*
 * Stand-in for the ad SDK (AdWords and AppsFlyer install tracking), which can't be had here. It
 * keeps the configuration, gives the AppsFlyer install id (made once per install and kept in the
 * app's preferences) when AppsFlyer is configured, and logs each call under the tag "ADManager";
 * it tracks nothing.
 */
package com.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ad.sdk.config.ADConfig;

import java.util.UUID;

public class ADManager {
    private static final String TAG = "ADManager";
    private static final ADManager instance = new ADManager();
    private ADConfig mConfig = new ADConfig();

    public static void init(ADConfig config) {
        Log.i(TAG, "init " + config);
        instance.mConfig = config;
    }

    public static ADManager getInstance() {
        return instance;
    }

    /**
     * The install's AppsFlyer id, null while AppsFlyer is not configured.
     */
    public String getAppsFlyerUniqueId(Context context) {
        if (!mConfig.isAppsFlyerEnabled()) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("appsflyer_id", null);
        if (id == null) {
            id = System.currentTimeMillis() + "-" + UUID.randomUUID().getLeastSignificantBits();
            prefs.edit().putString("appsflyer_id", id).apply();
        }
        return id;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
