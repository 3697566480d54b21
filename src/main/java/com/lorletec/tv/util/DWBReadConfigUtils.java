/*
 * Builds small JSON records for the platform's statistics. Each record carries a kind ("game" or
 * "user"), the app key and the channel. A user record adds the player's uuid.
 */
package com.lorletec.tv.util;

import com.lorletec.tv.platform.PlatformServer;
import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.config.DWBConfigInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the game's and the player's info to the platform's statistics.
 */
public class DWBReadConfigUtils {

	public static void submitGameInfo(DWBConfigInfo config) {
		submit("game", config, new JSONObject());
	}

	public static void submitUserInfo(Account account, DWBConfigInfo config) {
		try {
			submit("user", config, new JSONObject().put("uuid", account.uuid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void submit(String kind, DWBConfigInfo config, JSONObject info) {
		try {
			// org.json's put with a null value removes the key, so a missing app key or channel is
			// left out of the record.
			info.put("kind", kind).put("appkey", config.dwb_appkey).put("channel", config.dwb_game_channel);
			PlatformServer.submitStatistics(info.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
