package com.lanrato.riversdk.core.model;

import java.util.HashMap;

/**
 * The SDK's configuration, key to value.
 */
public class DataMap extends HashMap<String, Object> {
    /**
     * The value under key as a string, null when there is none.
     */
    public String getStringData(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }
}
