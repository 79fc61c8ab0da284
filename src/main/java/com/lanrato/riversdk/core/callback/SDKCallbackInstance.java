package com.lanrato.riversdk.core.callback;

import java.util.EnumMap;
import java.util.Map;

/**
 * The game's callbacks, one for each type of call, kept for the SDK's screens to answer.
 */
public class SDKCallbackInstance {
    public enum SDKCallbackType {
        PURCHASE
    }

    private static final SDKCallbackInstance instance = new SDKCallbackInstance();
    private final Map<SDKCallbackType, SDKCallback> mCallbacks = new EnumMap<>(SDKCallbackType.class);

    public static SDKCallbackInstance getInstance() {
        return instance;
    }

    public synchronized void setCallback(SDKCallbackType type, SDKCallback callback) {
        mCallbacks.put(type, callback);
    }

    public synchronized SDKCallback getCallback(SDKCallbackType type) {
        return mCallbacks.get(type);
    }
}
