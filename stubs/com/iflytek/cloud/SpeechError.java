/*
 * Stand-in for the iFlytek speech service, which can't be had here (see SpeechRecognizer).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    /**
     * The description, followed by the error code when withCode is set.
     */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + mErrorCode + ")" : getMessage();
    }
}
