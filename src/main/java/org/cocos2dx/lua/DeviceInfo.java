package org.cocos2dx.lua;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.tmgp.ddz.R;

/**
 * Facts about the device and the game screen, read from AppActivity.context.
 */
public class DeviceInfo {

	/** The game screen's width in pixels. */
	public static int get_screen_width() {
		return AppActivity.context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The game screen's height in pixels. */
	public static int get_screen_height() {
		return AppActivity.context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String get_app_id() {
		return AppActivity.context.getString(R.string.app_id);
	}

	/** The subscriber id (IMSI), or "" when the device gives none, as with no SIM card. */
	public static String get_IMSI() {
		TelephonyManager tm = (TelephonyManager) AppActivity.context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm == null ? null : tm.getSubscriberId();
		return imsi == null ? "" : imsi;
	}
}
