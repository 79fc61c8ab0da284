package com.lanrato.riversdk.core.model;

import android.content.Context;

/**
 * What the SDK knows of the device; its requests carry it.
 */
public class SDKInformation {
    private static final SDKInformation instance = new SDKInformation();
    private volatile String mGpid;

    public static SDKInformation getInstance() {
        return instance;
    }

    public String getGpid() {
        return mGpid;
    }

    public void setGpid(Context context, String gpid) {
        mGpid = gpid;
    }
}
