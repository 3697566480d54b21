/*
 * Connects the channel SDK to the game's Lua code through the SDKInterface callbacks.
 * initInterface starts the SDK with the activity and registers a listener whose onLogin packs the
 * token and uid into JSON for Lua; every other listener method is empty. Lua begins a login with
 * loginPlatform, which saves the Lua function handle in a static field before asking SDKManager to
 * log in. loginPlatformCallback then calls and releases that handle on the GL thread.
 * activityResultHandler turns a pay_result extra into a dialog, and the lifecycle hooks only log.
 */
package com.valvinor.landlord;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.valvinor.channel.SDKInterface;
import com.valvinor.utils.Common_utils;
import com.lorletec.tv.sdk.callback.CallBackListener;
import com.lorletec.tv.sdk.core.RuYouSDK;
import com.lorletec.tv.sdk.core.manager.SDKManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class SDKInterfaceImpl implements SDKInterface {
	/**
	 * Assigned only in initInterface, which hands it to the SDK's init.
	 */
	private Activity landlordContext;
	private static Handler handler = null;
	private static boolean isSHowOppoSprite = false;
	/**
	 * Lua function handle for the pending login. Each loginPlatform call overwrites it, so when
	 * logins overlap only the newest handle receives a result, and that handle is released after
	 * its one call.
	 */
	private static int thirdpartyLoginLuaCallback;
	private static String mobile_userid;

	public static void oppo_pay(String payData) {
		Log.e("WWW", "进入OPPO支付");
		Log.e("www", "支付信息"+payData);
		try {
			// Reads the order fields; no payment is started here.
			JSONObject jsonObject = new JSONObject(payData);
			// Price is read as a whole number and scaled by 100, so a price of 3 gives 300. A
			// missing key or wrong type throws JSONException, which the catch only prints.
			int amount = jsonObject.getInt("price") * 100;
			jsonObject.getString("good_name");
			jsonObject.getInt("good_num");
			jsonObject.getString("callback_url");
			jsonObject.getString("order_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initInterface(Activity context) {
		Log.e("WWW", "启动工程initInterface处");
        landlordContext = context;
		RuYouSDK.init(landlordContext);
		// The account that loginPlatform asked the SDK for comes back here and goes on to Lua.
		RuYouSDK.addDWBCallbackListener(new CallBackListener() {
			@Override
			public void onLogin(String token, String uuid) {
				try {
					JSONObject json = new JSONObject();
					json.put("token", token);
					json.put("uid", uuid);
					// The JSON carries the keys token and uid; if building it throws, the failure
					// is printed and no call reaches Lua for this login.
					loginPlatformCallback(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onKeyCode(int keyCode, int action) {
			}

			@Override
			public void onInputRequest(String msg, String data) {
			}

			@Override
			public void onLogout(String token) {
			}

			@Override
			public void onPayResult(String userId, String productName, int money, int productCount, int unitPrice,
					String orderId, String callback, String custom, int returnCode, String msg) {
			}

			@Override
			public void onConnect(boolean flag) {
			}

			@Override
			public void onError(String errorinfo) {
			}

			@Override
			public void onPostData(String info) {
			}
		});
	}

	@Override
	public void onStart(Activity context) {
		Log.e("WWW", "启动工程onStart处");
	}

	@Override
	public void onPause(Activity context) {
		Log.e("WWW", "启动工程onPause处");
	}

	@Override
	public void onResume(Activity context) {
		Log.e("WWW", "启动工程onResume处");
	}

	@Override
	public void onStop(Activity context) {
		Log.e("WWW", "启动工程onStop处");
	}

	@Override
	public void onRestart(Activity context) {
		Log.e("WWW", "启动工程onRestart处");
	}

	@Override
	public void onDestroy(Activity context) {
		Log.e("WWW", "启动工程onDestroy处");
	}

	@Override
	public void onSNewIntent(Intent intent) {
		Log.e("WWW", "启动工程onSNewIntent处");
	}

	@Override
	public void activityResultHandler(int requestCode, int resultCode,
			Intent data) {
		Log.e("WWW", "启动工程activityResultHandler处");
		   // A null intent, missing extras or an absent pay_result key each skip the block, so no
		   // dialog appears.
		   if(data!=null&&data.getExtras()!=null&&data.getExtras().containsKey("pay_result"))
		   {
			   String pay_result=data.getExtras().getString("pay_result");
			   Log.e("WWW", pay_result+"这是返回码");
			   // Matching ignores case, so SUCCESS also counts; any value other than success, fail
			   // or cancel shows nothing.
			   if (pay_result.equalsIgnoreCase("success")) {
				   Common_utils.ShowResultDialog(" 支付成功！ ");
				} else if (pay_result.equalsIgnoreCase("fail")) {
					Common_utils.ShowResultDialog(" 支付失败！ ");
				} else if (pay_result.equalsIgnoreCase("cancel")) {
					Common_utils.ShowResultDialog(" 订单取消！ ");
				}
		   }
	}

	@Override
	public boolean onPressBack() {
		return false;
	}

	@Override
	public void on_Pay(JSONObject object) {
	}

	@Override
	public int exit_game(Activity context) {
		Log.e("WWW", "进入exit_game");
		AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
			}
			});
		return 0;
	}


	public static void loginPlatform(int luaLoginCallback) {
		// Stored before the login starts because onLogin reads this static field whenever the SDK
		// answers.
		thirdpartyLoginLuaCallback = luaLoginCallback;
		Log.i("WWW", "进入oppo登陆");
		SDKManager.getInstance().login();
	}
	
	private static void loginPlatformCallback(final String jsonStr) {
		Log.e("WWW", "回调至lua信息："+jsonStr);
		// Lua is called on the GL thread rather than whatever thread the SDK calls onLogin on;
		// jsonStr is final so the Runnable can capture it.
		AppActivity.context.runOnGLThread(new Runnable() {
			
			public void run() {
	    		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(thirdpartyLoginLuaCallback, jsonStr);
	    		Cocos2dxLuaJavaBridge.releaseLuaFunction(thirdpartyLoginLuaCallback);
	    	}
		});
	}
	public static void logoutPlatform() {
	}
	public static void switchUser() {
		AppActivity.context.runOnUiThread(new Runnable() {
			public void run() {
	    	}
		});
	}
	
	public static void getUserInfo() {
	}
}
