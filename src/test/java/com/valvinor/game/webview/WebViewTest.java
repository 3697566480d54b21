/*
 * Tests the game's web views: the in-game panel AppActivity shows over the game, and the separate
 * WebViewActivity screen. Views are reached through Robolectric's shadows. Calls into the game are
 * checked as Lua log lines once the GL thread has run them. The page client turns URLs with a Do
 * parameter into Lua calls or panel closing, starts a call activity for tel: links, and loads
 * other URLs in the view.
 */
package com.valvinor.game.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.tmgp.XYXX.R;
import com.valvinor.landlord.AppTest;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WebViewTest extends AppTest {

	/**
	 * The game screen of the running test; show searches its window for the web view.
	 */
	private AppActivity game;

	/**
	 * Shows the panel, runs the posted work with idle(0) and returns the first WebView in the
	 * window, or null if none was added.
	 */
	private WebView show(String url, int type) {
		AppActivity.showWebView(url, type);
		idle(0);
		return find(game.getWindow().getDecorView(), WebView.class);
	}

	/**
	 * Lua calls are queued to the GL thread, so glIdle waits for them before the Lua log is read.
	 */
	private boolean luaGot(String function, String value) throws InterruptedException {
		glIdle();
		return logs("Lua").contains("callLuaGlobalFunctionWithString(" + function + ", " + value + ")");
	}

	@Test
	public void inGameWebViewIsSizedByItsTypeReusedReloadedAndRemoved() throws Exception {
		game = startGame();
		// The screen is 320x470.
		WebView view = show("http://game.test/a", 4);
		assertEquals("http://game.test/a", shadowOf(view).getLastLoadedUrl());
		LinearLayout.LayoutParams place = (LinearLayout.LayoutParams) view.getLayoutParams();
		// For type 4 the panel is 233x116 at (43, 177); (320 − 233) / 2 = 43.5 is kept as 43, so
		// the panel is centred across the screen.
		assertEquals(233, place.width);
		assertEquals(116, place.height);
		assertEquals(43, place.leftMargin);
		assertEquals(177, place.topMargin);

		// Showing the same type again reuses the view and loads the new URL in it.
		assertSame(view, show("http://game.test/b", 4));
		assertEquals("http://game.test/b", shadowOf(view).getLastLoadedUrl());
		AppActivity.reloadWebView();
		idle(0);
		assertEquals(1, shadowOf(view).getReloadInvocations());

		// Page start shows a ProgressDialog and page finish hides it.
		shadowOf(view).getWebViewClient().onPageStarted(view, "http://game.test/b", null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://game.test/b");
		assertFalse(progress.isShowing());

		AppActivity.removeWebView();
		idle(0);
		assertNull(find(game.getWindow().getDecorView(), WebView.class));

		// Type 1 gives a taller panel, 404 high at top margin 72.
		place = (LinearLayout.LayoutParams) show("http://game.test/c", 1).getLayoutParams();
		assertEquals(404, place.height);
		assertEquals(72, place.topMargin);
	}

	@Test
	public void fullScreenTypeHasAReturnButtonThatGoesBackOrClosesThePanel() throws Exception {
		game = startGame();
		WebView view = show("http://game.test/full", 3);
		// Type 3 fills the screen width and carries a return button.
		assertEquals(320, view.getLayoutParams().width);
		Button back = find(view, Button.class);
		assertEquals(com.tencent.tmgp.ddz.R.drawable.return_btn, shadowOf(back.getBackground()).getCreatedFromResId());
		// With history the button goes back; without history it asks Lua to close the panel.
		shadowOf(view).setCanGoBack(true);
		back.performClick();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		shadowOf(view).setCanGoBack(false);
		back.performClick();
		assertTrue(luaGot("FORJAVA_close_current_panel", ""));
	}

	@Test
	public void webPageCommandsBecomeLuaCallsAndOtherUrlsLoadInTheView() throws Exception {
		game = startGame();
		WebView view = show("http://game.test/shop", 2);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The Do name matches in any case, since both OpenPayPage and openshoppage work, and gid
		// goes to Lua as text.
		client.shouldOverrideUrlLoading(view, "http://game.test/x?Do=OpenPayPage&gid=7");
		assertTrue(luaGot("FORJAVA_open_pay_page", "7"));
		client.shouldOverrideUrlLoading(view, "http://game.test/x?do=openshoppage&gid=8");
		assertTrue(luaGot("FORJAVA_open_shop_page", "8"));
		// Without gid the Lua call gets an empty value.
		client.shouldOverrideUrlLoading(view, "http://game.test/x?Do=OpenCreditPage");
		assertTrue(luaGot("FORJAVA_open_credit_page", ""));
		// params is URL-decoded before it reaches Lua.
		client.shouldOverrideUrlLoading(view, "http://game.test/x?Do=OnDispatcherCMD&params=%7B%22a%22%3A1%7D");
		assertTrue(luaGot("FORJAVA_FUNCTION", "{\"a\":1}"));
		// OpenActivityPage is caught at page start, and Lua gets the whole URL.
		client.onPageStarted(view, "http://game.test/x?Do=OpenActivityPage", null);
		assertTrue(luaGot("FORJAVA_push_to_activity", "http://game.test/x?Do=OpenActivityPage"));

		// A plain URL is loaded in the same view and reported handled; a /fbcenter/ URL is not
		// handled and leaves the view on the last page.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://game.test/next"));
		assertEquals("http://game.test/next", shadowOf(view).getLastLoadedUrl());
		assertFalse(client.shouldOverrideUrlLoading(view, "http://game.test/fbcenter/x"));
		assertEquals("http://game.test/next", shadowOf(view).getLastLoadedUrl());

		// CallAlipayKj logs its RetStr after Base64 decoding and removes the panel.
		client.shouldOverrideUrlLoading(view, "http://game.test/x?Do=CallAlipayKj&RetStr=b3JkZXI9MQ==");
		idle(0);
		assertTrue(logs("GameWebClient").contains("call_ali_pay:order=1"));
		assertNull(find(game.getWindow().getDecorView(), WebView.class));

		// Each of these commands removes the panel, so a fresh panel is shown for each one.
		String[] closing = { "Do=BackToClient", "Do=ReturnToFirstPage", "Do=OpenActivityCharge" };
		for (String command : closing) {
			view = show("http://game.test/shop", 2);
			shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://game.test/x?" + command);
			idle(0);
			assertNull(command, find(game.getWindow().getDecorView(), WebView.class));
		}
		// Closing also tells Lua to close the current panel.
		assertTrue(luaGot("FORJAVA_close_current_panel", ""));
	}

	@Test
	public void telephoneLinksCallWithASimAndToastWithout() throws Exception {
		game = startGame();
		WebView view = show("http://game.test/service", 2);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// With no subscriber id there is no SIM, so the link gives a toast and a Lua panel close
		// and starts no activity.
		client.shouldOverrideUrlLoading(view, "tel:10086");
		assertEquals(" 检测不到 Sim 卡", ShadowToast.getTextOfLatestToast());
		assertTrue(luaGot("FORJAVA_close_current_panel", ""));
		assertNull(shadowOf(game).getNextStartedActivity());

		// Once a subscriber id is set, the same link starts an activity whose data is the tel:
		// URL.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		client.shouldOverrideUrlLoading(view, "tel:10086");
		Intent call = shadowOf(game).getNextStartedActivity();
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void webPageScreenLoadsItsUrlShowsProgressGoesBackAndClosesOnCommand() {
		game = startGame();
		// The page screen opens by an Intent; open builds it from that Intent so closeApp closes
		// it too.
		AppActivity.openWebViewActivity("http://game.test/notice");
		WebViewActivity page = open(Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()));
		idle(0);
		WebView view = page.findViewById(R.id.webview);
		View progress = page.findViewById(R.id.show_request_progress_bar);
		assertEquals("http://game.test/notice", shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The progress bar shows while the page loads and turns invisible, not gone, when it
		// finishes.
		client.onPageStarted(view, "http://game.test/notice", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(view, "http://game.test/notice");
		assertEquals(View.INVISIBLE, progress.getVisibility());

		shadowOf(view).setCanGoBack(true);
		// Back with history goes back in the view, reports the key as handled and keeps the screen
		// open.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(page.isFinishing());

		// ReturnToFirstPage finishes the screen once its posted work runs.
		client.shouldOverrideUrlLoading(view, "http://game.test/x?Do=ReturnToFirstPage");
		idle(0);
		assertTrue(page.isFinishing());
	}
}
