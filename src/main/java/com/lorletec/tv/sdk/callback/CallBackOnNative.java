/*
 * Static native entry points into the game's C++ side, with the same events and parameters as
 * CallBackListener. The library holding them must be loaded before any of them is called, or the
 * call throws UnsatisfiedLinkError.
 */
package com.lorletec.tv.sdk.callback;

/**
 * The game's C++ side, implemented in libNetUtils.
 */
public class CallBackOnNative {

	public static native void OnKeyCode(int keyCode, int action);

	public static native void OnInputRequest(String msg, String data);

	public static native void OnLogin(String token, String uuid);

	public static native void OnLogout(String token);

	public static native void OnPayResult(String userId, String productName, int money, int productCount,
			int unitPrice, String orderId, String callback, String custom, int returnCode, String msg);

	public static native void OnConnect(boolean flag);

	public static native void OnError(String errorinfo);

	public static native void OnPostData(String info);
}
