/*
 * Passes the host lifecycle that SdkManager hands a channel on to RiverSDKApi, always with the
 * activity given at construction rather than any context a callback carries.
 */
package com.calbetor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.core.RiverSDKApi;

/**
 * The channel that carries the River SDK: it forwards the game activity's lifecycle to
 * RiverSDKApi, which its implementation needs to see.
 */
public class RiverChannel extends ChannelInstance {
	private final Activity mActivity;
	private final RiverSDKApi mApi;

	public RiverChannel(Activity activity, RiverSDKApi api) {
		mActivity = activity;
		mApi = api;
	}

	@Override
	public void init(Context context) {
		// Initialises the SDK and then calls its onCreate, both with the same activity and in that
		// order.
		mApi.sqSDKInit(mActivity);
		mApi.onCreate(mActivity);
	}

	@Override
	public void onStart() {
		mApi.onStart(mActivity);
	}

	@Override
	public void onResume() {
		mApi.onResume(mActivity);
	}

	@Override
	public void onPause() {
		mApi.onPause(mActivity);
	}

	@Override
	public void onStop() {
		mApi.onStop(mActivity);
	}

	@Override
	public void onRestart() {
		mApi.onRestart(mActivity);
	}

	@Override
	public void onDestroyBeforeGame() {
		// The SDK's destroy is sent from the before-game callback; onDestroyAfterGame keeps the
		// base no-op.
		mApi.onDestroy(mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mApi.onActivityResult(mActivity, requestCode, resultCode, data);
	}
}
