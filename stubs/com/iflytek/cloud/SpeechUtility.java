/*
 * Stand-in for the iFlytek speech service, which can't be had here (see SpeechRecognizer).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    /**
     * Starts the service for the app id in params ("appid=...").
     */
    public static SpeechUtility createUtility(Context context, String params) {
        Log.i("SpeechUtility", "createUtility " + params);
        return new SpeechUtility();
    }
}
