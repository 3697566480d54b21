/*
 * Robolectric tests of the controller path and the native callbacks. Messages go in through
 * GameManager.onEvent or the ICoreEvent the SDK registered. Effects are checked as touches on the
 * game's GL view, the pointer view's place, SDKManager's login state, and the lines logged under
 * NetUtils. tvMode, startGame and the log helpers come from the AppTest base class.
 */
package com.lorletec.tv.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.callback.ICoreEvent;
import com.lorletec.tv.sdk.core.manager.GameManager;
import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.valvinor.landlord.AppTest;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ControllerTest extends AppTest {

	/**
	 * Sets an account directly, without signing in. The uuid is made from the token, so tk gives
	 * u-tk.
	 */
	private static void login(String token) {
		Account account = new Account();
		account.accessToken = token;
		account.uuid = "u-" + token;
		SDKManager.getInstance().setAccount(account);
	}

	/**
	 * Counts the logged NetUtils lines that start with prefix; for example, count("postData(") is
	 * 1 after one accepted post.
	 */
	private static int count(String prefix) {
		int n = 0;
		for (String line : logs("NetUtils")) {
			n += line.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void controllerMessagesBecomeKeysPointerMovesAndTouches() throws Exception {
		tvMode();
		AppActivity game = startGame();
		// Synchronized because the touch listener adds to the list while the test thread reads it.
		final List<String> touches = Collections.synchronizedList(new ArrayList<String>());
		game.mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				touches.add(e.getActionMasked() + "@" + (int) e.getX() + "," + (int) e.getY());
				return true;
			}
		});
		String[] messages = {
				// The game is 320x470: the client's 160x235 scales by 2.
				"{'CmdType':'resolution','Width':160,'Height':235}",
				"{'CmdType':'Key','Model':1,'KeyCode':23,'KeyAction':1}",
				"{'CmdType':'Touch','Model':2,'TouchAction':0,'x':10,'y':100,'index':0}",
				"{'CmdType':'Touch','Model':2,'TouchAction':5,'x':11,'y':100,'index':1}",
				"{'CmdType':'Touch','Model':2,'TouchAction':1,'x':15,'y':100,'index':0}",
				"{'CmdType':'Touch','Model':3,'TouchAction':0,'x':10,'y':100,'index':0}",
				"{'CmdType':'Touch','Model':3,'TouchAction':1,'x':10,'y':100,'index':0}",
				// The pointer starts in the middle, at 160,235.
				"{'CmdType':'Touch','Model':0,'TouchAction':2,'x':5,'y':-5,'index':0}",
				"{'CmdType':'Key','Model':0,'KeyCode':0}",
				"{'CmdType':'Touch','Model':0,'TouchAction':5,'index':0}",
				"{'CmdType':'Touch','Model':0,'TouchAction':2,'x':1,'y':1,'index':0}",
				"{'CmdType':'Touch','Model':0,'TouchAction':6,'index':0}" };
		for (String message : messages) {
			GameManager.getInstance().onEvent("[" + message + "]");
		}
		// Trace: Model 2 is scaled by 2, so the down at 10,100 gives 20,200 and the up at 15,100
		// gives 30,200. Its second-pointer down gives no touch. Model 3 keeps 10,100 unscaled. The
		// pointer moves 5,-5, scaled to 10,-10, from 160,235 to 170,225. Key 0 clicks there with a
		// down and an up. The pointer-down action starts a drag with a down at 170,225. The 1,1
		// move gives ACTION_MOVE (2) at 172,227, and the pointer-up action ends the drag there.
		List<String> expected = Arrays.asList("0@20,200", "1@30,200", "0@10,100", "1@10,100", "0@170,225", "1@170,225",
				"0@170,225", "2@172,227", "1@172,227");
		// Waits up to about 5 seconds (500 rounds of 10 ms), idling the main looper each round,
		// because the touches are posted to the UI thread from other code.
		for (int i = 0; i < 500 && touches.size() < expected.size(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(expected, touches);
		assertTrue(logs("NetUtils").contains("OnKeyCode(23, 1)"));
		// Over the game: its view, the pointer, the start image.
		ImageView mouse = (ImageView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		assertEquals(R.drawable.ruyou_mouse, shadowOf(mouse.getDrawable()).getCreatedFromResId());
		// 172,227 is where the drag's last move left the pointer.
		assertEquals(172f, mouse.getX(), 0);
		assertEquals(227f, mouse.getY(), 0);
	}

	@Test
	public void nativeCallbacksSetTheAccountLogOutOnLossAndHandEventsOn() throws Exception {
		startGame();
		// The registered ICoreEvent, which the test calls as the native layer would.
		ICoreEvent phone = NativeLayer.listener();
		phone.onLogin("tk1", "u1");
		assertEquals("tk1", SDKManager.getInstance().getCurrentAccount().accessToken);
		phone.onPostData("hello");
		phone.onInputResult("name", "bob");
		GameManager.getInstance().setPaying(true);
		phone.onPayResult("u1", "gold", 600, 1, 600, "o1", "cb", "c", 0, "ok");
		assertFalse(GameManager.getInstance().isPaying());
		phone.onHostBoxes("[{'CmdType':'Key','Model':1,'KeyCode':21,'KeyAction':0}]");
		awaitLog("NetUtils", "OnKeyCode(21, 0)");
		// A message right after the interceptor is made waits for its thread.
		new InputEventInterceptor().onEvent("[{'CmdType':'Key','Model':1,'KeyCode':22,'KeyAction':0}]");
		awaitLog("NetUtils", "OnKeyCode(22, 0)");
		phone.onConnect("10.0.0.2", 1);
		assertTrue(SDKManager.getInstance().isLogin());
		assertTrue(logs("NetUtils").containsAll(Arrays.asList("OnPostData(hello)", "OnInputRequest(name, bob)",
				"OnPayResult(u1, gold, 600, 1, 600, o1, cb, c, 0, ok)", "OnConnect(true)")));

		// A lost connection (0) ends the login, and a logout is logged with the current token,
		// tk1.
		phone.onConnect("10.0.0.2", 0);
		assertFalse(SDKManager.getInstance().isLogin());
		assertTrue(logs("NetUtils").containsAll(Arrays.asList("OnLogout(tk1)", "OnConnect(false)")));
		phone.onLogin("tk2", "u2");
		// An error also ends the login, logging out with the token set just before, tk2.
		phone.onError("lost");
		assertFalse(SDKManager.getInstance().isLogin());
		assertTrue(logs("NetUtils").containsAll(Arrays.asList("OnError(lost)", "OnLogout(tk2)")));
		phone.onLogin("tk3", "u3");
		phone.onLogout("tk3");
		assertFalse(SDKManager.getInstance().isLogin());
		assertTrue(logs("NetUtils").contains("OnLogout(tk3)"));
	}

	@Test
	public void dataReachesTheNativeLayerOnlyWhenLoggedInAndInputRequestsOnlyOnTv() {
		startGame();
		SDKManager sdk = SDKManager.getInstance();
		// Before login, postData returns false and logs nothing, and operateType(1) logs nothing
		// either. So postData and operateType each count 1 below, both sent after login.
		assertFalse(sdk.postData("early"));
		sdk.operateType(1);
		login("tk");
		assertTrue(sdk.postData("hello"));
		sdk.operateType(2);
		// Outside TV mode the input request is refused and never logged.
		assertFalse(sdk.sendRequestInput("name", "bob", 1, 10, true));
		// Called directly on NativeHelper, it reaches the log and returns 0 here.
		assertEquals(0, NativeHelper.paySuccessNotify("o1"));
		assertEquals(Arrays.asList(1, 1, 0, 1), Arrays.asList(count("postData("), count("operateType("),
				count("sendRequestInput("), count("paySuccessNotify(o1)")));
		assertTrue(logs("NetUtils").containsAll(Arrays.asList("postData(tk, hello)", "operateType(tk, 2)")));
	}

	@Test
	public void tvSendsTheInputRequest() {
		tvMode();
		startGame();
		login("tk");
		// With TV mode and a login the same request goes through, carrying the token first.
		assertTrue(SDKManager.getInstance().sendRequestInput("name", "bob", 1, 10, true));
		assertTrue(logs("NetUtils").contains("sendRequestInput(tk, name, bob, 1, 10, true)"));
	}
}
