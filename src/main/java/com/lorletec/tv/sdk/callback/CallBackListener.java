/*
 * The game's Java-side listener for the SDK's events: key presses, input requests, login and
 * logout, payment results, connection changes, errors and posted data. It has the same set of
 * calls as CallBackOnNative.
 */
package com.lorletec.tv.sdk.callback;

/**
 * The game's listener for the SDK's events, added with RuYouSDK.addDWBCallbackListener.
 */
public interface CallBackListener {

	void onKeyCode(int keyCode, int action);

	void onInputRequest(String msg, String data);

	void onLogin(String token, String uuid);

	void onLogout(String token);

	void onPayResult(String userId, String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom, int returnCode, String msg);

	void onConnect(boolean flag);

	void onError(String errorinfo);

	void onPostData(String info);
}
