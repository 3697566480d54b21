/*
 * These tests cover how the game screen handles the payment channel. Payment results arrive as
 * activity results and show a dialog. Order JSON is checked by oppo_pay. Platform sign-in feeds a
 * Lua callback, and Lua can ask to exit. Each test starts the game, drives one entry point and
 * then reads dialogs, stderr or tagged logs to see what the player or Lua received.
 */
package com.valvinor.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.core.manager.SDKManager;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

public class ChannelTest extends AppTest {

	@Test
	public void aPayResultShowsItsDialogWhateverTheCaseAndAnyOtherShowsNone() {
		AppActivity game = startGame();
		// Each pair holds a pay_result value and the exact dialog message expected, surrounding
		// spaces included. The values are spelled in three different cases, so all of them passing
		// shows the value is matched regardless of case.
		String[][] cases = { { "SUCCESS", " 支付成功！ " }, { "fail", " 支付失败！ " }, { "Cancel", " 订单取消！ " } };
		for (String[] c : cases) {
			payResult(game, new Intent().putExtra("pay_result", c[0]));
			assertEquals(c[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		// The dialog count is taken before an unknown value, a missing extra and a null intent are
		// sent, so an unchanged count proves none of the three opened a dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		payResult(game, new Intent().putExtra("pay_result", "pending"));
		payResult(game, new Intent());
		payResult(game, null);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	private static void payResult(AppActivity game, Intent data) {
		// A request with code 7 is started first so that receiveResult, which matches on the same
		// "pay" intent, has a pending request to deliver the result to.
		game.startActivityForResult(new Intent("pay"), 7);
		shadowOf(game).receiveResult(new Intent("pay"), Activity.RESULT_OK, data);
		idle(0);
	}

	@Test
	public void anOrderWithAMissingOrIllTypedFieldIsLogged() {
		// A complete order writes nothing to stderr. Each variant either drops order_id or turns
		// good_num into a string, and the error output must name the key at fault.
		String order = "{'price':6,'good_name':'gold','good_num':1,'callback_url':'cb','order_id':'o1'}";
		assertEquals("", orderErrors(order));
		assertTrue(orderErrors(order.replace(",'order_id':'o1'", "")).contains("order_id"));
		assertTrue(orderErrors(order.replace("'good_num':1", "'good_num':'many'")).contains("good_num"));
	}

	private static String orderErrors(String order) {
		// stderr is redirected to an autoflushing buffer only for the duration of the call. It is
		// restored in finally, so an exception from oppo_pay cannot leave later output going into
		// the buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			SDKInterfaceImpl.oppo_pay(order);
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	@Test
	public void loginPlatformSignsInAndHandsLuaTheTokenAndUidOnce() throws Exception {
		startGame();
		SDKInterfaceImpl.loginPlatform(42);
		idle(0);
		// While signed out, loginPlatform shows a sign-in dialog, and pressing its positive button
		// completes the sign-in.
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		glIdle();
		Account account = SDKManager.getInstance().getCurrentAccount();
		// The expected JSON is built from the SDK's current account, so the test never needs the
		// token or uid values themselves.
		String json = new JSONObject().put("token", account.accessToken).put("uid", account.uuid).toString();
		// A frequency of exactly one for each line shows the callback fired once and its handle
		// was released once.
		assertEquals(1, Collections.frequency(logs("Lua"), "callLuaFunctionWithString(42, " + json + ")"));
		assertEquals(1, Collections.frequency(logs("Lua"), "releaseLuaFunction(42)"));

		// Logged in now: the SDK answers at once, with no sign-in.
		int shown = ShadowDialog.getShownDialogs().size();
		// A second login with a new handle must reuse the same token and uid and leave the dialog
		// count unchanged.
		SDKInterfaceImpl.loginPlatform(43);
		idle(0);
		glIdle();
		assertTrue(logs("Lua").contains("callLuaFunctionWithString(43, " + json + ")"));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void luaExitReachesTheChannelAndGetsItsAnswer() {
		startGame();
		// exit_game answers 0 and logs its entry under the tag "WWW".
		assertEquals(0, AppActivity.exit_game());
		assertTrue(logs("WWW").contains("进入exit_game"));
	}
}
