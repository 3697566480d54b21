/*
 * These tests exercise Common_utils against a loopback HTTP server and a started game. They check
 * the answers of GET and POST, the Lua callbacks seen in logs, dialogs and toasts, URL parameter
 * parsing, the view intent and the engine's edit box. The HTTP tests stop the server and call once
 * more to see the answer when the connection fails.
 */
package com.valvinor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valvinor.landlord.AppTest;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonUtilsTest extends AppTest {

	/** A loopback server: /missing answers 404, anything else 200 with the method and the request body. */
	private static HttpServer server() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back from the bound address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				// The whole request body is read before answering. The echo is the method, a space
				// and the body, so a bodiless GET yields exactly "GET ".
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				byte[] answer = (exchange.getRequestMethod() + " " + body).getBytes("UTF-8");
				// The response length is fixed at answer.length. Only the exact path "/missing"
				// gets a 404.
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/**
	 * The URL is built from the port the server actually bound to.
	 */
	private static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void getAnswersTheBodyOn200GetErrorOnAnotherStatusAndNothingWhenItFails() throws Exception {
		HttpServer server = server();
		try {
			// A 200 answers the echoed body, while the 404 on /missing answers "GET_error".
			assertEquals("GET ", Common_utils.Get_http_request(url(server, "/notice")));
			assertEquals("GET_error", Common_utils.Get_http_request(url(server, "/missing")));
		} finally {
			server.stop(0);
		}
		// With the server stopped the request cannot connect, and the answer is an empty string.
		assertEquals("", Common_utils.Get_http_request(url(server, "/notice")));
	}

	@Test
	public void postSendsItsFormToTheGivenUrlWithTheSameAnswers() throws Exception {
		HttpServer server = server();
		try {
			String answer = Common_utils.Pos_http_request(url(server, "/login"));
			// The answer is also used as the assertion message, so a mismatch shows the whole form
			// that was sent.
			assertTrue(answer, answer.startsWith("POST appid=10004&timestamp=12345&sig=12345&encode=1&openid="));
			// openid is the last field, so the text after "openid=" (7 characters) is its full
			// value once URL-decoded as UTF-8.
			assertEquals("（口袋号）", URLDecoder.decode(answer.substring(answer.indexOf("openid=") + 7), "UTF-8"));
			// POST answers the same "GET_error" on a 404.
			assertEquals("GET_error", Common_utils.Pos_http_request(url(server, "/missing")));
		} finally {
			server.stop(0);
		}
		assertEquals("", Common_utils.Pos_http_request(url(server, "/login")));
	}

	@Test
	public void encodeStringAnswersLuaOnceAndReleasesItsHandle() throws Exception {
		startGame();
		// The input contains a space, "&", "=" and a non-ASCII character. The expected form
		// encoding in UTF-8 turns them into "+", "%26", "%3D" and "%E4%B8%AD".
		Common_utils.get_encode_string(7, "a b&c=中");
		glIdle();
		assertTrue(logs("Lua").contains("callLuaFunctionWithString(7, a+b%26c%3D%E4%B8%AD)"));
		assertTrue(logs("Lua").contains("releaseLuaFunction(7)"));
	}

	@Test
	public void noticesShowADialogOrAToastWithTheText() {
		startGame();
		Common_utils.ShowResultDialog("paid");
		idle(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("paid", shadowOf(dialog).getMessage());
		// ShowResultDialog and ShowResultHint each set a different fixed title, which these checks
		// tell apart.
		assertEquals("通知", shadowOf(dialog).getTitle());

		final AtomicInteger clicks = new AtomicInteger();
		// This overload takes a click listener; one press of the positive button must call it
		// exactly once.
		Common_utils.ShowResultDialog("again", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				clicks.incrementAndGet();
			}
		});
		idle(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, clicks.get());

		Common_utils.ShowResultHint("wait");
		idle(0);
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("wait", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		Common_utils.ShowText("saved");
		idle(0);
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void urlParameterIsFoundAndDecodedOrEmptyWhenAbsent() {
		// The separator is passed in, the value is percent-decoded ("x%20y" becomes "x y"), and a
		// key that is not present yields "".
		assertEquals("x y", Common_utils.getParamValueFromUrl("b", "a=1&b=x%20y", "&"));
		assertEquals("", Common_utils.getParamValueFromUrl("c", "a=1&b=x%20y", "&"));
	}

	@Test
	public void downUrlOpensTheLinkInAViewer() {
		AppActivity game = startGame();
		// downUrl starts an ACTION_VIEW intent whose data is the link, unchanged.
		Common_utils.downUrl("http://example.com/game.apk");
		Intent viewer = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("http://example.com/game.apk", viewer.getDataString());
	}

	@Test
	public void engineEditBoxTextIsReadAndHandedToTheEngine() {
		startGame();
		// Text set on the engine's edit text is read back as is.
		Cocos2dxGLSurfaceView.getInstance().getCocos2dxEditText().setText("hello");
		assertEquals("hello", Common_utils.getCocosEditText_Text());
		// compeleteCocosEditText_Text hands that text to the engine, which logs it as
		// setEditTextDialogResult.
		Common_utils.compeleteCocosEditText_Text();
		assertTrue(logs("Lua").contains("setEditTextDialogResult(hello)"));
	}

	@Test
	public void callFuncTVCallsLuasGlobalFunction() throws Exception {
		startGame();
		// The JSON string is passed unchanged to the Lua global function named CallFuncTV.
		Common_utils.CallFuncTV("{\"cmd\":1}");
		glIdle();
		assertTrue(logs("Lua").contains("callLuaGlobalFunctionWithString(CallFuncTV, {\"cmd\":1})"));
	}
}
