package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the GeTui push service (a plain stand-in, no push server): initialize gives this
 * install a client id; before it there is none.
 */
public class PushManager {

	private static PushManager instance;
	private String clientId;

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		Log.i("PushManager", "initialize " + context.getPackageName() + ", clientid " + clientId);
	}

	public String getClientid(Context context) {
		return clientId;
	}
}
