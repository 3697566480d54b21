/*
 * A CallBackListener for tests that records each call as a readable line in calls, in arrival
 * order, so a test can compare the list with what it expects.
 */
package com.lorletec.tv.sdk.callback;

import java.util.ArrayList;
import java.util.List;

/** A game's listener that writes down each call it gets. */
public class RecordingListener implements CallBackListener {

	/**
	 * A plain ArrayList, so calls from several threads at once need outside synchronisation.
	 */
	public final List<String> calls = new ArrayList<String>();

	public void onKeyCode(int keyCode, int action) {
		calls.add("onKeyCode(" + keyCode + ", " + action + ")");
	}

	public void onInputRequest(String msg, String data) {
		calls.add("onInputRequest(" + msg + ", " + data + ")");
	}

	public void onLogin(String token, String uuid) {
		calls.add("onLogin(" + token + ", " + uuid + ")");
	}

	public void onLogout(String token) {
		calls.add("onLogout(" + token + ")");
	}

	public void onPayResult(String userId, String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom, int returnCode, String msg) {
		// Only the order id and the return code go into the line, for example onPayResult(o1, 0).
		calls.add("onPayResult(" + orderId + ", " + returnCode + ")");
	}

	public void onConnect(boolean flag) {
		calls.add("onConnect(" + flag + ")");
	}

	public void onError(String errorinfo) {
		calls.add("onError(" + errorinfo + ")");
	}

	public void onPostData(String info) {
		calls.add("onPostData(" + info + ")");
	}
}
