/*
 * Drives the SDK's account and payment calls and checks their outcomes in three places: callbacks
 * seen by a RecordingListener, calls to the native layer as NetUtils log lines, and login data
 * stored in the configuration. Phone login goes through a confirm dialog, while TV login needs the
 * phone app. Pay checks login and the paying flag before it asks the platform server, whose answer
 * PlatformServer.setPaid switches.
 */
package com.lorletec.tv.sdk.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.lorletec.tv.platform.PlatformServer;
import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.callback.RecordingListener;
import com.lorletec.tv.sdk.core.RuYouSDK;
import com.valvinor.landlord.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class AccountPayTest extends AppTest {

	/**
	 * Builds an account with only token and uuid set; AppUtil.isLogin counts a set token as logged
	 * in.
	 */
	private static Account account(String token, String uuid) {
		Account account = new Account();
		account.accessToken = token;
		account.uuid = uuid;
		return account;
	}

	@Test
	public void phoneLoginSignsInThroughTheDialogAnswersAtOnceWhenLoggedInAndLogoutForgetsTheUser() {
		startGame();
		RecordingListener game = new RecordingListener();
		RuYouSDK.addDWBCallbackListener(game);
		SDKManager sdk = SDKManager.getInstance();
		sdk.login();
		// idle(0) lets the login dialog, posted to the main looper, appear before its positive
		// button is clicked.
		idle(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the callbacks that the sign-in posted.
		idle(0);
		Account account = sdk.getCurrentAccount();
		String login = "onLogin(" + account.accessToken + ", " + account.uuid + ")";
		// Exactly one onLogin reaches the listener, carrying the new token and uuid.
		assertEquals(Collections.singletonList(login), game.calls);
		assertTrue(logs("NetUtils").contains("OnLogin(" + account.accessToken + ", " + account.uuid + ")"));
		// The login is also stored, so a later start can restore it.
		assertEquals(account.uuid, sdk.getConfigInfo().loadLoginInfo().uuid);

		// Already logged in, a second login answers at once with the same callback, with no dialog
		// and no looper run.
		sdk.login();
		assertEquals(Arrays.asList(login, login), game.calls);

		// Logout clears both the current and the stored account and tells the listener and the
		// native layer, passing the old token.
		sdk.logout();
		assertFalse(sdk.isLogin());
		assertNull(sdk.getConfigInfo().loadLoginInfo());
		assertEquals("onLogout(" + account.accessToken + ")", game.calls.get(2));
		assertTrue(logs("NetUtils").contains("OnLogout(" + account.accessToken + ")"));
	}

	@Test
	public void tvLoginWhenLoggedOutAsksForThePhoneAndLogoutRunsOnANewerPlatform() {
		tvMode();
		startGame();
		SDKManager.getInstance().login();
		idle(0);
		assertEquals("请用电玩宝连接游戏", ShadowToast.getTextOfLatestToast());
		// A platform from 24 on refuses world-readable preferences; TV mode opens them first at logout.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 35;
		// setAccount logs in directly, without the phone app.
		SDKManager.getInstance().setAccount(account("tk", "u1"));
		SDKManager.getInstance().logout();
		assertFalse(SDKManager.getInstance().isLogin());
	}

	@Test
	public void payIsRefusedLoggedOutOrWhilePayingElseBillingsAnswerReachesNative() {
		startGame();
		RecordingListener game = new RecordingListener();
		RuYouSDK.addDWBCallbackListener(game);
		SDKManager sdk = SDKManager.getInstance();
		// Logged out, pay returns false and posts a toast, which idle(0) shows.
		assertFalse(sdk.pay("gold", 600, 1, 600, "o1", "cb", "c"));
		idle(0);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		sdk.setAccount(account("tk", "u1"));
		// With the paying flag already set, another pay is refused.
		GameManager.getInstance().setPaying(true);
		assertFalse(sdk.pay("gold", 600, 1, 600, "o1", "cb", "c"));
		idle(0);
		assertEquals("正在支付...", ShadowToast.getTextOfLatestToast());

		GameManager.getInstance().setPaying(false);
		// By default the platform server answers code -1; the result reaches native, the listener
		// gets the order id and code, and the paying flag is cleared.
		assertTrue(sdk.pay("gold", 600, 1, 600, "o1", "cb", "c"));
		assertTrue(logs("NetUtils").contains("OnPayResult(u1, gold, 600, 1, 600, o1, cb, c, -1, 未支付)"));
		assertEquals(Collections.singletonList("onPayResult(o1, -1)"), game.calls);
		assertFalse(GameManager.getInstance().isPaying());

		// setPaid(true) makes the server answer code 0; the finally block resets it so later tests
		// get the default answer.
		PlatformServer.setPaid(true);
		try {
			sdk.pay("gold", 600, 1, 600, "o2", "cb", "c");
		} finally {
			PlatformServer.setPaid(false);
		}
		assertTrue(logs("NetUtils").contains("OnPayResult(u1, gold, 600, 1, 600, o2, cb, c, 0, 支付成功)"));
	}
}
