/*
 * Pays an order through the platform's billing in one call and reports the outcome under the
 * current account's uuid. A paid order gets returnCode 0 with a success message; anything else
 * gets -1 with an unpaid message.
 */
package com.lorletec.tv.util;

import com.lorletec.tv.platform.PlatformServer;
import com.lorletec.tv.sdk.core.manager.GameManager;
import com.lorletec.tv.sdk.core.manager.SDKManager;

/**
 * Sends an order to the platform's billing and hands its answer to GameManager.onPayResult.
 */
public class PayUtil {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_UNPAID = -1;

	public static void pay(String appsecret, String mch_id, String productName, int money, int productCount,
			int unitPrice, String orderId, String callback, String custom) {
		DWBLOG.e("PayUtil->pay(" + orderId + "," + money + ")");
		boolean paid = PlatformServer.pay(mch_id, orderId, money);
		// The result goes through GameManager.onPayResult, which clears the paying flag before the
		// engine hears of it.
		GameManager.getInstance().onPayResult(SDKManager.getInstance().getCurrentAccount().uuid, productName, money,
				productCount, unitPrice, orderId, callback, custom, paid ? PAY_SUCCESS : PAY_UNPAID,
				paid ? "支付成功" : "未支付");
	}
}
