package com.calbetor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of a channel SDK. SdkManager hands it every host lifecycle callback before any plugin;
 * each callback does nothing unless a channel overrides it.
 */
public class ChannelInstance {
	public void init(Context context) {
	}

	public void onPause() {
	}

	public void onDestroyBeforeGame() {
	}

	public void onDestroyAfterGame() {
	}

	public void onResume() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onWindowFocusChanged() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
