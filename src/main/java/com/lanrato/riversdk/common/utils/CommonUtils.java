package com.lanrato.riversdk.common.utils;

import android.app.Activity;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanrato.riversdk.common.log.LogHelper;

public class CommonUtils {
    /**
     * An activity that is there and neither finishing nor destroyed.
     */
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The device's advertising id, or "" when the ad-id service does not answer. Blocks: call it
     * off the UI thread.
     */
    public static String getGoogleAdvertisingId(Activity activity) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        } catch (Exception e) {
            LogHelper.e("CommonUtils", "advertising id: " + e);
            return "";
        }
    }
}
