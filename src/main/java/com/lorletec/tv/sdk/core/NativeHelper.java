/*
 * Bridges the game side and the native networking layer in NetUtils. Its static methods forward
 * requests to native code. Those that need a session first ask SDKManager whether a user is logged
 * in, then pass the current account's access token. registCallBack installs an ICoreEvent listener
 * through which native code reports back; it routes these reports to GameManager, hands a new
 * Account to SDKManager on login, and turns errors and disconnects into logouts.
 */
package com.lorletec.tv.sdk.core;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.callback.ICoreEvent;
import com.lorletec.tv.sdk.core.manager.GameManager;
import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.lorletec.tv.util.DWBLOG;

public class NativeHelper  {
	/**
	 * Returns false without sending when no user is logged in. Otherwise it returns true whatever
	 * the native call reports, since the int result is not read.
	 */
	public static boolean postData(String msg) {
		if (!SDKManager.getInstance().isLogin()) {
			return false;
		}
		NetUtils.postData(SDKManager.getInstance()
				.getCurrentAccount().accessToken, msg);
		return true;
	}
	
	public static boolean sendRequestInput(String data,String defaultContent,int type,int maxLen,boolean canBr){
		if (!SDKManager.getInstance().isLogin()) {
			return false;
		}
		// The native boolean result is discarded, so true only means a login existed.
		NetUtils.sendRequestInput(SDKManager.getInstance().getCurrentAccount().accessToken,data,defaultContent,type,maxLen,canBr);
		return true;
	}
	/**
	 * Registers a new anonymous listener on each call. The events with empty bodies (operate type,
	 * request input, pay) are received and ignored.
	 */
	public void registCallBack(){
		NetUtils.registerEventListener(new ICoreEvent() {
			@Override
			public void onPostData(String data) {
				GameManager.getInstance().onPostData(data);
			}

			@Override
			public void onOperateType(int type) {
			}

			@Override
			public void onHostBoxes(String jsonArray) {
				GameManager.getInstance().onEvent(jsonArray);
			}
			@Override
			public void onRequestInput(String data) {
			}

			@Override
			public void onPayResult(String userId,String productName,int money,int productCount,int unitPrice,String orderId,String callback,String custom,int returnCode,String msg) {
				GameManager.getInstance().onPayResult(userId, productName, money, productCount, unitPrice, orderId, callback, custom, returnCode, msg);
			}

			@Override
			public void onPay(String token, String userId, String productName, int money, int productCount, int unitPrice,
					String orderId, String callback, String custom) {
			}

			@Override
			public void onLogout(String token) {
				GameManager.getInstance().onLogout(token);
			}

			@Override
			public void onLogin(String token,String uid) {
				// Builds an Account from the token and uid and hands it to SDKManager.
				Account acc = new Account();
				acc.accessToken = token;
				acc.uuid=uid;
				SDKManager.getInstance().setAccount(acc);
			}

			@Override
			public void onInputResult(String msg,String data) {
				GameManager.getInstance().onInputResult(msg,data);
			}

			@Override
			public void onError(String msg) {
				GameManager.getInstance().onError(msg);
				// After reporting the error, issues a logout with the current token, or with an
				// empty string when no user is logged in.
				if(SDKManager.getInstance().isLogin()){
					GameManager.getInstance().onLogout(SDKManager.getInstance().getCurrentAccount().accessToken);
				}else{
					GameManager.getInstance().onLogout("");
				}
			}

			@Override
			public void onConnect(String ip, int bConnected) {
				// Any value other than 1 counts as a disconnect and logs the engine out.
				if(bConnected != 1){
					if(SDKManager.getInstance().isLogin()){
						SDKManager.getInstance().getEngineType().onLogout(SDKManager.getInstance().getCurrentAccount().accessToken);
					}else{
						SDKManager.getInstance().getEngineType().onLogout("");
					}
				}
				// Runs after any logout above, with the int flag turned into a boolean.
				GameManager.getInstance().onConnect(ip, bConnected == 1);
			}
		});
	}
	/**
	 * Does nothing when no user is logged in.
	 */
	public static void operateType(int type){
		if (SDKManager.getInstance().isLogin()) {
			NetUtils.operateType(SDKManager.getInstance().getCurrentAccount().accessToken,type);
		}
	}
	public static void stopServer(){
		DWBLOG.e("NativeHelper->stopServer()");
		NetUtils.stopServer();
	}
	/**
	 * Returns the native status code unchanged.
	 */
	public static int startServer(String ip){
		return NetUtils.startServer(ip);
	}
	public static int startUDP() {
		DWBLOG.e("NativeHelper->startUDP()");
		return NetUtils.startUdp();
	}
	public static int stopUDP() {
		DWBLOG.e("NativeHelper->stopUDP()");
		return NetUtils.stopUdp();
	}
	public static int setServerInfo(String imei, String appKey, String brand, String board,
			String androidVersion,String appsecret,String mchid,String formid,String appName){
		return NetUtils.setServerInfo(imei, appKey, brand, board, androidVersion,appsecret,mchid,formid,mchid,formid);
	}
	
	public static int sendHostInfo(String totalmemory, String availablememory,
			String resolution){
		return NetUtils.sendHostInfo(totalmemory, availablememory, resolution);
	}
	public static int paySuccessNotify(String orderId){
		return NetUtils.paySuccessNotify(orderId);
	} 

}
