/*
 * Sends each engine event to two audiences. Every overridden method first calls the superclass,
 * which loops over SDKManager's inner listeners, and then hands the same values to the matching
 * static method on CallBackOnNative. Because super runs first, Java listeners always see an event
 * before CallBackOnNative does.
 */
package com.lorletec.tv.sdk.core.engine.cpp;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.callback.CallBackOnNative;
import com.lorletec.tv.sdk.core.engine.BaseEngine;
import com.lorletec.tv.util.DWBLOG;

public class CppEngine extends BaseEngine {

	@Override
	public void onKeyEvent(KeyEvent event) {
		super.onKeyEvent(event);
		DWBLOG.e("CppEngine:onKeyEvent("+event.getAction()+","+event.getKeyCode()+")");
		CallBackOnNative.OnKeyCode(event.getKeyCode(), event.getAction());
	}

	@Override
	public void onInputResult(String msgfromCP, String data) {
		super.onInputResult(msgfromCP, data);
		CallBackOnNative.OnInputRequest(msgfromCP, data);
	}

	@Override
	public void onLogin(final Account account) {
		super.onLogin(account);
		CallBackOnNative.OnLogin(account.accessToken, account.uuid);
	}

	@Override
	public void onLogout(String token) {
		// On a TV config with dwb_logout_kill equal to 1, super.onLogout ends the process through
		// filterLogout, so this line is not reached. In every other case it runs, even when no
		// account was logged in.
		super.onLogout(token);
		CallBackOnNative.OnLogout(token);
	}

	@Override
	public void onPayResult(String userId,
			String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom, int returnCode, String msg) {	
		// A null msg is turned into "" so that both dispatches receive a non-null string.
		if (TextUtils.isEmpty(msg)) {
			msg = "";	
		}
		super.onPayResult(userId, productName, money, productCount, unitPrice, orderId, callback, custom, returnCode, msg);
		DWBLOG.e("cpp engine onPayResult");
		CallBackOnNative.OnPayResult(userId, productName, money, productCount, unitPrice, orderId, callback, custom, returnCode, msg);
		
	}

	@Override
	public void onConnect(boolean flag) {
		super.onConnect(flag);
		CallBackOnNative.OnConnect(flag);
	}

	@Override
	public void onError(String errorinfo) {
		super.onError(errorinfo);
		CallBackOnNative.OnError(errorinfo);
	}

	@Override
	public void onPostData(String info) {
		super.onPostData(info);
		CallBackOnNative.OnPostData(info);
	}	

}
