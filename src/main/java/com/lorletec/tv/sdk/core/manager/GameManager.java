/*
 * A lazily made singleton that routes native and controller events to SDKManager's current engine
 * type and tracks whether a payment is in progress. It also reports the game's size from the
 * default display. init must run before onEvent, because only init creates the interceptor.
 * registReceiver and destroy pair up around the activity's life. destroy drops the singleton, so
 * the next getInstance starts afresh.
 */
package com.lorletec.tv.sdk.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.lorletec.tv.sdk.core.InputEventInterceptor;
import com.lorletec.tv.sdk.core.NativeHelper;
import com.lorletec.tv.util.DWBLOG;

/**
 * Hands the native layer's and the controller's events on to SDKManager's engine, and keeps the
 * paying state.
 */
public class GameManager {

	private static GameManager manager;
	private InputEventInterceptor interceptor;
	private BroadcastReceiver networkReceiver;
	private boolean paying = false;

	public static GameManager getInstance() {
		if (manager == null) {
			manager = new GameManager();
		}
		return manager;
	}

	private GameManager() {

	}

	public void init() {
		new NativeHelper().registCallBack();
		interceptor = new InputEventInterceptor();
	}

	/**
	 * In TV mode a change of network starts the server again, on the new address.
	 */
	public void registReceiver() {
		networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The state at registration arrives as a sticky broadcast; init has just started the server.
				if (isInitialStickyBroadcast() || !isTV()) {
					return;
				}
				DWBLOG.e("GameManager->network changed, restart server");
				// The running server is stopped first, so startServer starts from a stopped state
				// on whatever address the new network gives.
				NativeHelper.stopServer();
				SDKManager.getInstance().startServer();
			}
		};
		SDKManager.getInstance().getActivity().registerReceiver(networkReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void destroy() {
		if (networkReceiver != null) {
			// Must unregister from the same activity it was registered on. If SDKManager's
			// activity changed in between, unregisterReceiver throws IllegalArgumentException.
			SDKManager.getInstance().getActivity().unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		// The next getInstance then builds a manager with no interceptor and paying false, so init
		// has to run again before events arrive.
		manager = null;
	}

	public void onEvent(String jsonArray) {
		// interceptor is null until init runs, so init must come first.
		interceptor.onEvent(jsonArray);
	}

	public void onKeyEvent(KeyEvent event) {
		SDKManager.getInstance().getEngineType().onKeyEvent(event);
	}

	public void onPostData(String data) {
		SDKManager.getInstance().getEngineType().onPostData(data);
	}

	public void onPayResult(String userId, String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom, int returnCode, String msg) {
		// Cleared before the engine hears the result, so a listener that starts another payment
		// from its callback already sees paying false.
		setPaying(false);
		SDKManager.getInstance().getEngineType().onPayResult(userId, productName, money, productCount, unitPrice,
				orderId, callback, custom, returnCode, msg);
	}

	public void onLogout(String token) {
		SDKManager.getInstance().getEngineType().onLogout(token);
	}

	public void onInputResult(String msg, String data) {
		SDKManager.getInstance().getEngineType().onInputResult(msg, data);
	}

	public void onError(String msg) {
		SDKManager.getInstance().getEngineType().onError(msg);
	}

	public void onConnect(String ip, boolean flag) {
		DWBLOG.e("GameManager->onConnect(" + ip + "," + flag + ")");
		// The engine hears every change, but only a connection (flag true) takes the start image
		// away; a loss leaves the views as they are.
		SDKManager.getInstance().getEngineType().onConnect(flag);
		if (flag) {
			// The native layer calls from its own thread; views change on the UI thread.
			SDKManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					ViewManager.getInstance().disableStartImage();
				}
			});
		}
	}

	public void operateType(int type) {
		NativeHelper.operateType(type);
	}

	public boolean isPaying() {
		return paying;
	}

	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	public boolean isTV() {
		return SDKManager.getInstance().isTV();
	}

	public void setClientWH(float clientWidth, float clientHeight) {
		ViewManager.getInstance().setClientWH(clientWidth, clientHeight);
	}

	/**
	 * Reads fresh DisplayMetrics on each call, so the size follows any change of the default
	 * display. The tests' game is 320x470, and FlyMouseView clamps its pointer to this range.
	 */
	public int getGameWidth() {
		return gameMetrics().widthPixels;
	}

	public int getGameHeight() {
		return gameMetrics().heightPixels;
	}

	private DisplayMetrics gameMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		SDKManager.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
