package com.lanrato.riversdk.core.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request to the SDK's server: those of the bundle, plus the device's gpid
 * and the first-run flag as they stand when the entity is made.
 */
public class RequestEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

    public RequestEntity(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            mParams.put(key, value == null ? "" : String.valueOf(value));
        }
        String gpid = SDKInformation.getInstance().getGpid();
        mParams.put("gpid", gpid == null ? "" : gpid);
        mParams.put("firstRunFlag", String.valueOf(UserInformation.getInstance().getFirstRunFlag()));
    }

    public synchronized void put(String key, String value) {
        mParams.put(key, value);
    }

    public synchronized Map<String, String> getParams() {
        return new LinkedHashMap<>(mParams);
    }
}
