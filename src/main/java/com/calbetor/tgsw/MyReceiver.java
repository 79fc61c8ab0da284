package com.calbetor.tgsw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {

		// Returns at once for packages where the domestic SDKs are permanently shut down, and while
		// UnityPlayerActivity.onCreate has not set the instance yet.
		UnityPlayerActivity game = UnityPlayerActivity.getInstance();
		if (game == null || game.isPermanetShutDownGuoNeiSDK()) {
			return;
		}

	}

	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}

}
