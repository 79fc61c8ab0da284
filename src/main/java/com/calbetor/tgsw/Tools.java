/*
 * Static helpers that read the app's package name and the wifi interface's MAC address from a
 * Context.
 */
package com.calbetor.tgsw;

import android.content.Context;
import android.net.wifi.WifiManager;

public class Tools {
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The MAC address of the device's wifi interface.
	 */
	public static String getAdresseMAC(Context context) {
		// The service is fetched through the application context, so the manager is not tied to an
		// activity.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
