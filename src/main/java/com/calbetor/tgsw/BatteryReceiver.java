package com.calbetor.tgsw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands each ACTION_BATTERY_CHANGED broadcast to the game activity: state 1 while charging or
 * full, 0 otherwise, and the level as a percentage of the scale.
 */
public class BatteryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		UnityPlayerActivity activity = UnityPlayerActivity.getInstance();
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
		activity.setBatteryState(charging ? 1 : 0);
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		if (scale > 0) {
			activity.setBatteryPercent(level * 100 / scale);
		}
	}
}
