package com.calbetor.sdk;

import android.app.Activity;

import com.lanrato.riversdk.core.RiverSDKApi;
import com.lanrato.riversdk.core.route.RiverSDKTransfer;

public class SdkFactory {
	/**
	 * Creates the channel SDK for the game activity and makes it SdkManager's current channel.
	 */
	public static void CreateSdk(Activity activity) {
		RiverSDKApi api = new RiverSDKApi(RiverSDKTransfer.SDK_VERSION);
		SdkManager.getInstance().currentChannel = new RiverChannel(activity, api);
	}
}
