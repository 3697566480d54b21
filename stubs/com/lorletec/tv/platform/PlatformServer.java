package com.lorletec.tv.platform;

import android.util.Log;

import com.lorletec.tv.sdk.account.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the TV SDK's platform server (sign-in, billing and statistics), which cannot be
 * had here. Sign-in makes the account from what it is given; billing answers unpaid unless a
 * test's own call says otherwise; statistics are kept and logged under the tag "PlatformServer".
 */
public class PlatformServer {

	private static boolean paid = false;
	private static final List<String> statistics = new ArrayList<String>();

	public static Account signIn(String appKey, String deviceId) {
		Account account = new Account();
		account.uuid = UUID.nameUUIDFromBytes((appKey + "/" + deviceId).getBytes()).toString();
		account.accessToken = UUID.nameUUIDFromBytes(("token/" + account.uuid).getBytes()).toString();
		Log.i("PlatformServer", "signIn(" + appKey + ", " + deviceId + ") -> " + account.uuid);
		return account;
	}

	/** Answers whether the order was paid: no, unless setPaid(true) was called. */
	public static boolean pay(String mchId, String orderId, int money) {
		Log.i("PlatformServer", "pay(" + mchId + ", " + orderId + ", " + money + ") -> " + (paid ? "paid" : "unpaid"));
		return paid;
	}

	/** For tests only. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public static synchronized void submitStatistics(String record) {
		statistics.add(record);
		Log.i("PlatformServer", "statistics " + record);
	}

	public static synchronized List<String> getStatistics() {
		return new ArrayList<String>(statistics);
	}
}
