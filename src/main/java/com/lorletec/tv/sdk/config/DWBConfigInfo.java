package com.lorletec.tv.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorletec.tv.sdk.account.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings, read from the manifest's meta-data of the same names.
 */
public class DWBConfigInfo {

	public String dwb_game_channel;
	public String dwb_appkey;
	public String dwb_appsecret;
	public String dwb_mch_id;
	public String dwb_mch_formid;
	public int dwb_logout_kill;

	private Context context;

	public DWBConfigInfo(Context context) {
		this.context = context;
		Bundle meta = null;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (meta == null) {
			meta = new Bundle();
		}
		dwb_game_channel = metaValue(meta, "dwb_game_channel");
		dwb_appkey = metaValue(meta, "dwb_appkey");
		dwb_appsecret = metaValue(meta, "dwb_appsecret");
		dwb_mch_id = metaValue(meta, "dwb_mch_id");
		dwb_mch_formid = metaValue(meta, "dwb_mch_formid");
		String kill = metaValue(meta, "dwb_logout_kill");
		dwb_logout_kill = kill == null ? 0 : Integer.parseInt(kill);
	}

	/** A meta-data value as text: the manifest gives a number-like value as a number. */
	private static String metaValue(Bundle meta, String name) {
		Object value = meta.get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * The account saved at sign-in (preferences "user-cfg", key "user", which SDKManager.logout
	 * removes), or null.
	 */
	public Account loadLoginInfo() {
		String user = context.getSharedPreferences("user-cfg", Context.MODE_PRIVATE).getString("user", null);
		if (user == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(user);
			Account account = new Account();
			account.accessToken = json.getString("accessToken");
			account.uuid = json.getString("uuid");
			return account;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
