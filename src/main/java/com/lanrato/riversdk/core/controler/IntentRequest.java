package com.lanrato.riversdk.core.controler;

import android.app.Activity;
import android.content.Intent;

/**
 * Keeps the deep link the app was opened with, for RiverSDKApi.sqSDKGetDeepLinkData.
 */
public class IntentRequest {
    private static String sDeepLinkData;

    /**
     * An intent without data leaves the kept link as it was.
     */
    public static void handleInboundIntent(Activity activity, Intent intent) {
        if (intent != null && intent.getData() != null) {
            sDeepLinkData = intent.getDataString();
        }
    }

    public static String getDeepLinkData() {
        return sDeepLinkData;
    }
}
