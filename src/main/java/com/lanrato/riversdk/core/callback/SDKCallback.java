package com.lanrato.riversdk.core.callback;

import java.util.Map;

/**
 * The answer of an SDK call: code 1 is success, any other code a failure; data holds the call's
 * results, or "msg" with the reason of a failure.
 */
public interface SDKCallback {
    void onResult(int code, Map<String, String> data);
}
