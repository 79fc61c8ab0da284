/*
 * Stand-in for the iFlytek speech service, which can't be had here (see SpeechRecognizer).
 */
package com.iflytek.cloud;

/**
 * One dictation result, as the service's JSON text.
 */
public class RecognizerResult {
    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
