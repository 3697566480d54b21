package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for TalkingData's virtual-currency analytics: it logs what it is given under the tag
 * "TalkingData" and sends nothing.
 */
public class TDGAVirtualCurrency {

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.i("TalkingData", "onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", " + currencyType
				+ ", " + virtualCurrencyAmount + ", " + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TalkingData", "onChargeSuccess(" + orderId + ")");
	}
}
