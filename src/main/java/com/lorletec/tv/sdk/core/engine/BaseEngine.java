package com.lorletec.tv.sdk.core.engine;

import android.view.KeyEvent;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.callback.CallBackListener;
import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.lorletec.tv.util.DWBReadConfigUtils;

public class BaseEngine {

	/** Unity 回调对象名
	 *
	 */
	private String unityObjectName;


	public void setUnityObjectName(String unityObjectName) {
		this.unityObjectName = unityObjectName;
	}

	public String getUnityObjectName() {
		return unityObjectName;
	}

	/** 按键码转发
	 * @param event
	 */
	public void onKeyEvent(KeyEvent event) {
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onKeyCode(event.getKeyCode(), event.getAction());
		}
	}

	/** 强制输入的返回
	 * @param msgfromCP
	 * @param data
	 */
	public void onInputResult(String msgfromCP, String data) {
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onInputRequest(msgfromCP, data);
		}
	}

	/** 当CP调用登录接口或登录状态发生改变的时候
	 * @param account				登录成功后的结果
	 */
	public void onLogin(final Account account) {
		SDKManager.getInstance().clearCpWaitForOnLogin();
		SDKManager.getInstance().runOnUi(new Runnable() {
			
			@Override
			public void run() {
				DWBReadConfigUtils.submitUserInfo(account, SDKManager.getInstance().getConfigInfo());
			}
		});
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onLogin(account.accessToken, account.uuid);
		}
	}

	/** 退出登录
	 * @param token					登录返回的账号凭证
	 */
	public void onLogout(String token) {
		SDKManager.getInstance().filterLogout();
		if (SDKManager.getInstance().isLogin()) {
			SDKManager.getInstance().setAccount(null);
			for (CallBackListener listener : SDKManager.getInstance()
					.getInnerListeners()) {
				listener.onLogout(token);
			}
		}
	}

	/** 支付结果
	 * @param userId		用户ID
	 * @param productName	商品名称
	 * @param money			订单金额
	 * @param productCount	商品数量
	 * @param unitPrice		商品单价
	 * @param orderId		订单ID
	 * @param callback		回调信息
	 * @param custom		自定义字段
	 * @param returnCode	返回码
	 * @param msg			返回信息
	 */
	public void onPayResult(String userId,
			String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom, int returnCode, String msg){
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onPayResult(userId, productName, money, productCount, unitPrice, orderId, callback, custom, returnCode, msg);
		}
	}

	/** 手柄连接与断开的状态
	 * @param flag					手柄的连接状态
	 */
	public void onConnect(boolean flag){
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onConnect(flag);
		}
	}

	/** 错误信息
	 * @param errorinfo				错误信息
	 */
	public void onError(String errorinfo){
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onError(errorinfo);
		}
	}

	public void onPostData(String info) {
		for (CallBackListener listener : SDKManager.getInstance()
				.getInnerListeners()) {
			listener.onPostData(info);
		}
	}

}
