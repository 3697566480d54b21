/*
 * Shows a one-button sign-in dialog. Pressing it signs in with the platform server using the app
 * key and the device id, saves the account as JSON in private preferences, and then hands it to
 * SDKManager.
 */
package com.lorletec.tv.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorletec.tv.platform.PlatformServer;
import com.lorletec.tv.sdk.core.manager.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone-mode sign-in that SDKManager.login opens.
 */
public class EnterTipDialog {

	public static void showDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("登录")
				.setMessage("登录后进入游戏")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKManager sdk = SDKManager.getInstance();
						// The device id comes from HostInfo, which sets it to an empty string when
						// the device withholds it.
						Account account = PlatformServer.signIn(sdk.getConfigInfo().dwb_appkey, sdk.getHostInfo().imei);
						try {
							// Saved where DWBConfigInfo.loadLoginInfo reads it and SDKManager.logout clears it.
							String user = new JSONObject().put("accessToken", account.accessToken)
									.put("uuid", account.uuid).toString();
							// commit writes synchronously, so the saved login is on disk before
							// setAccount runs.
							activity.getSharedPreferences("user-cfg", Context.MODE_PRIVATE).edit()
									.putString("user", user).commit();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// If building the JSON fails, the account is still set but not saved.
						sdk.setAccount(account);
					}
				}).show();
	}
}
