/*
 * Stand-in for the iFlytek speech service, which can't be had here (see SpeechRecognizer).
 */
package com.iflytek.cloud;

public interface InitListener {
    /**
     * code 0: the recognizer is ready.
     */
    void onInit(int code);
}
