package com.ta.utdid2.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Replacement for the UTDID library's network helpers, read from ConnectivityManager and
 * WifiManager.
 */
public class NetworkUtils {

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** The dotted IPv4 address of the Wi-Fi connection, or null when it has none. */
	public static String getWifiIpAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return null;
		}
		// WifiInfo gives the address with its first byte lowest.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}
}
