/*
 * Callbacks from the native network layer: connection changes, login and logout, payments
 * requested and their results, input requests and results, posted data, errors, the operate type,
 * and the controller's messages as a JSON array.
 */
package com.lorletec.tv.sdk.callback;

/**
 * The native layer's callbacks, registered with NetUtils.registerEventListener.
 */
public interface ICoreEvent {

	void onPostData(String data);

	void onOperateType(int type);

	void onHostBoxes(String jsonArray);

	void onRequestInput(String data);

	void onPayResult(String userId, String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom, int returnCode, String msg);

	void onPay(String token, String userId, String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom);

	void onLogout(String token);

	void onLogin(String token, String uid);

	void onInputResult(String msg, String data);

	void onError(String msg);

	/**
	 * bConnected is an int: the tests send 1 for a connection and 0 for a loss.
	 */
	void onConnect(String ip, int bConnected);
}
