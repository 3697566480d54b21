package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData's game analytics account (a plain stand-in of the analytics service):
 * it logs what it is given under the tag "TalkingData" and sends nothing.
 */
public class TDGAAccount {

	public enum AccountType { ANONYMOUS, REGISTERED, QQ }

	public enum Gender { UNKNOW, MALE, FEMALE }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "setAccount(" + accountId + ")");
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		log("setAccountType", type);
	}

	public void setAccountName(String name) {
		log("setAccountName", name);
	}

	public void setLevel(int level) {
		log("setLevel", level);
	}

	public void setGender(Gender gender) {
		log("setGender", gender);
	}

	public void setAge(int age) {
		log("setAge", age);
	}

	public void setGameServer(String gameServer) {
		log("setGameServer", gameServer);
	}

	private void log(String call, Object value) {
		Log.i("TalkingData", accountId + "." + call + "(" + value + ")");
	}
}
