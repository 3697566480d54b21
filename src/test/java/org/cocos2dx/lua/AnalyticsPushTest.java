/*
 * These tests check that SDK_TalkingData turns the game's JSON into the analytics account, charge
 * and event calls logged under "TalkingData". A charge request missing a key records nothing and
 * logs an error under "WWW". Starting the game screen initialises the push SDK with that screen as
 * its context.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lib.lib_getui.GeTuiSDK;
import com.valvinor.landlord.AppTest;

import org.junit.Test;

import java.util.Arrays;

public class AnalyticsPushTest extends AppTest {

	@Test
	public void accountAndChargesReachTalkingDataWithTheValuesGiven() {
		startGame();
		// In the expected log, user_sex_id 2 becomes FEMALE and account_type 1 becomes REGISTERED.
		// These match the positions of those constants in TDGAAccount's enums.
		SDK_TalkingData.CreateAccountInfo(
				"{'user_id':'u1','user_name':'Bob','user_sex_id':2,'user_level':3,'account_type':1}");
		SDK_TalkingData.ChargeRequest(
				"{'orderId':'o1','iapId':'gold','currencyAmount':6,'virtualCurrencyAmount':60,'paymentType':'alipay'}");
		SDK_TalkingData.ChargeSuccess("o1");
		SDK_TalkingData.onEvent("open_shop", "{'from':'hall'}");
		// The currency amount 6 arrives as 6.0 with CNY added, and the event's JSON arrives as a
		// map, {from=hall}.
		assertEquals(Arrays.asList("setAccount(u1)", "u1.setAccountName(Bob)", "u1.setGender(FEMALE)", "u1.setLevel(3)",
				"u1.setAccountType(REGISTERED)", "onChargeRequest(o1, gold, 6.0, CNY, 60.0, alipay)",
				"onChargeSuccess(o1)", "onEvent(open_shop, {from=hall})"), logs("TalkingData"));
	}

	@Test
	public void aChargeRequestMissingAKeyIsNotRecorded() {
		startGame();
		// Only virtualCurrencyAmount is absent here, and that alone stops the charge from being
		// recorded.
		SDK_TalkingData.ChargeRequest("{'orderId':'o2','iapId':'gold','currencyAmount':6,'paymentType':'alipay'}");
		assertFalse(logs("TalkingData").toString().contains("onChargeRequest"));
		assertTrue(logs("WWW").contains("Error ChargeRequest"));
	}

	@Test
	public void pushIsInitialisedByTheGameScreenAndAnswersItsClientId() {
		AppActivity game = startGame();
		// A non-empty client id shows the push service was initialised, since none exists before
		// initialisation.
		assertSame(game, GeTuiSDK.getInstance().m_context);
		String clientId = GeTuiSDK.getInstance().getClintID();
		assertTrue(clientId != null && !clientId.isEmpty());
	}
}
