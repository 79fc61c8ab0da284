package com.lanrato.riversdk.core.route;

import com.lanrato.riversdk.core.api.RiverSDKBaseApi;
import com.lanrato.riversdk.service.RiverSDKService;

/**
 * Picks the implementation behind RiverSDKApi by SDK version.
 */
public class RiverSDKTransfer {
    /**
     * The one version this build carries an implementation for.
     */
    public static final String SDK_VERSION = "1.0.0";

    private static RiverSDKBaseApi sRiverSDKApi;

    /**
     * The one implementation of a known version, shared by every caller; null for any other.
     */
    public static synchronized RiverSDKBaseApi getRiverSDKApi(String version) {
        if (!SDK_VERSION.equals(version)) {
            return null;
        }
        if (sRiverSDKApi == null) {
            sRiverSDKApi = new RiverSDKService();
        }
        return sRiverSDKApi;
    }
}
