/*
 * Process-wide logger that writes each message at debug level under one fixed tag.
 */
package com.calbetor.sdk;

import android.util.Log;

public class BGGLog {
	private static final String TAG = "BGGLog";
	private static final BGGLog instance = new BGGLog();

	public static BGGLog getInstance() {
		return instance;
	}

	public void d(String msg) {
		Log.d(TAG, msg);
	}
}
