/*
 * Stand-in for the iFlytek speech service, which can't be had here. The recognizer keeps its
 * parameters and runs listening sessions (begin, end, cancel) for its listener, logging each call
 * under the tag "SpeechRecognizer"; with no speech engine it recognises nothing, so results reach
 * the listener only from whoever plays the engine's part.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final String TAG = "SpeechRecognizer";
    /** startListening's answer while a session is already running. */
    public static final int ERROR_ENGINE_BUSY = 20017;

    private final Map<String, String> mParams = new HashMap<>();
    private RecognizerListener mListener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /**
     * The key "params" with a null value clears every parameter.
     */
    public boolean setParameter(String key, String value) {
        Log.i(TAG, "setParameter " + key + "=" + value);
        if ("params".equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /**
     * Starts a session for the listener: 0, or ERROR_ENGINE_BUSY while one is running.
     */
    public int startListening(RecognizerListener listener) {
        if (mListener != null) {
            return ERROR_ENGINE_BUSY;
        }
        Log.i(TAG, "startListening " + mParams);
        mListener = listener;
        listener.onBeginOfSpeech();
        return 0;
    }

    /**
     * Ends the session's speech input; its listener hears onEndOfSpeech.
     */
    public void stopListening() {
        Log.i(TAG, "stopListening");
        RecognizerListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onEndOfSpeech();
        }
    }

    /**
     * Drops the session; its listener hears nothing more.
     */
    public void cancel() {
        Log.i(TAG, "cancel");
        mListener = null;
    }
}
