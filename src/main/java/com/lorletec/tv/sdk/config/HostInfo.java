package com.lorletec.tv.sdk.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the device and the app that the SDK hands to its server.
 */
public class HostInfo {

	public String imei;
	public String brand;
	public String model;
	public String version;
	public String appName;
	public String totalmemory;
	public String availablememory;

	public HostInfo(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			// Newer systems give the device id to privileged apps only.
		}
		imei = deviceId == null ? "" : deviceId;
		brand = Build.BRAND;
		model = Build.MODEL;
		version = Build.VERSION.RELEASE;
		appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		totalmemory = String.valueOf(memory.totalMem);
		availablememory = String.valueOf(memory.availMem);
	}
}
