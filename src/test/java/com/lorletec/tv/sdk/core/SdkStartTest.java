/*
 * Checks how the SDK starts inside the game screen in its two modes and what it asks of the native
 * layer, read back as NetUtils log lines. Phone mode restores a saved login, reports a game
 * statistic and runs UDP only. TV mode starts a server on the Wi-Fi address and covers the screen
 * with a start image until a controller connects. It also restarts the server when a connectivity
 * broadcast arrives. Each test sets the channel and network before startGame, as the SDK takes
 * them at start.
 */
package com.lorletec.tv.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorletec.tv.platform.PlatformServer;
import com.lorletec.tv.sdk.callback.RecordingListener;
import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.lorletec.tv.sdk.err.ErrorReporter;
import com.valvinor.landlord.AppTest;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

public class SdkStartTest extends AppTest {

	/**
	 * True when some line both begins with start and ends with end, so a call can be matched while
	 * its middle part varies: start "startServer(" with end ")" matches a startServer call with
	 * any address.
	 */
	private static boolean anyStartsWith(List<String> lines, String start, String end) {
		for (String line : lines) {
			if (line.startsWith(start) && line.endsWith(end)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void phoneModeReadsTheManifestRestoresTheLoginAndFollowsTheActivity() {
		// commit() writes at once, so the saved login is already stored when the SDK starts and
		// restores user u1 from it.
		RuntimeEnvironment.getApplication().getSharedPreferences("user-cfg", Context.MODE_PRIVATE).edit()
				.putString("user", "{\"accessToken\":\"tk\",\"uuid\":\"u1\"}").commit();
		startGame();
		SDKManager sdk = SDKManager.getInstance();
		// No channel is set here, so the SDK runs in phone mode; the statistic checked below
		// reports channel P.
		assertFalse(sdk.isTV());
		assertEquals("ddz_mch_id", sdk.getConfigInfo().dwb_mch_id);
		assertEquals("u1", sdk.getCurrentAccount().uuid);
		// Only the newest statistic is compared, the one this start sent.
		List<String> statistics = PlatformServer.getStatistics();
		assertEquals("{\"kind\":\"game\",\"appkey\":\"ddz_appkey\",\"channel\":\"P\"}", statistics.get(statistics.size() - 1));
		// Starting the SDK installs its error reporter as the process-wide handler for uncaught
		// exceptions.
		assertSame(ErrorReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// Phone mode registers the native listener and starts UDP but never a server.
		assertTrue(logs("NetUtils").contains("registerEventListener(listener)"));
		assertTrue(logs("NetUtils").contains("startUdp()"));
		assertFalse(anyStartsWith(logs("NetUtils"), "startServer(", ")"));

		// Pausing and stopping the game screen stops UDP; destroying it stops the server and
		// leaves the SDK uninitialised.
		gameController.pause().stop();
		assertTrue(logs("NetUtils").contains("stopUdp()"));
		gameController.destroy();
		assertTrue(logs("NetUtils").contains("stopServer()"));
		assertFalse(SDKManager.hasInited());
	}

	@Test
	public void tvModeStartsTheServerOnTheWifiAddressShowsTheStartImageAndRestartsOnANewNetwork() throws Exception {
		// tvMode and wifi must run before startGame: they set the manifest channel to T and the
		// active Wi-Fi address the server binds to.
		tvMode();
		wifi("192.168.1.23");
		AppActivity game = startGame();
		assertTrue(SDKManager.getInstance().isTV());
		List<String> calls = logs("NetUtils");
		// The arguments between the leading empty value and the app secret are not fixed by this
		// test, so only both ends are compared.
		assertTrue(anyStartsWith(calls, "setServerInfo(, ddz_appkey, ", ", ddz_appsecret, ddz_mch_id, ddz_mch_formid, ddz_mch_id, ddz_mch_formid)"));
		assertTrue(calls.contains("startServer(192.168.1.23)"));
		// The host info ends with the screen size, which is 320x470 under Robolectric here.
		assertTrue(anyStartsWith(calls, "sendHostInfo(", ", 320x470)"));
		assertTrue(SDKManager.getInstance().getCurrentPort() > 0);
		ViewGroup content = game.findViewById(android.R.id.content);
		// The start image is expected as the content view's last child, laid over the game at full
		// width.
		ImageView start = (ImageView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(R.drawable.ruyou_welcome_tvbg_2_2_6, shadowOf(start.getDrawable()).getCreatedFromResId());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, start.getLayoutParams().width);
		// The start image leaves once a controller connects; a disconnect leaves it.
		NativeLayer.listener().onConnect("10.0.0.2", 0);
		assertSame(content, start.getParent());
		NativeLayer.listener().onConnect("10.0.0.2", 1);
		assertEquals(-1, content.indexOfChild(start));

		// A connectivity broadcast makes the SDK start the server again on the same address;
		// idle(0) runs the posted work, giving a second startServer line.
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		assertEquals(2, Collections.frequency(logs("NetUtils"), "startServer(192.168.1.23)"));
	}

	@Test
	public void tvModeWithNoAddressShowsTheNoNetworkDialogOneSecondLater() {
		// Robolectric's network is a mobile one: the server has no Wi-Fi or Ethernet address.
		tvMode();
		startGame();
		assertFalse(anyStartsWith(logs("NetUtils"), "startServer(", ")"));
		// The latest dialog is taken before the delay, so the check below proves a new dialog
		// appeared rather than one left from earlier.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The no-network dialog is posted one second after start, so the looper clock is moved on
		// by 1000 ms.
		idle(1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != before && dialog.isShowing());
		assertEquals("您当前网络不可用，是否去设置？", shadowOf(dialog).getMessage());
	}

	@Test
	public void listenersAreKeptOnceAndTheEngineNameIgnoresAnEmptyOne() {
		startGame();
		RecordingListener game = new RecordingListener();
		RuYouSDK.addDWBCallbackListener(game);
		// Adding the same listener twice keeps a single entry.
		RuYouSDK.addDWBCallbackListener(game);
		assertEquals(1, Collections.frequency(SDKManager.getInstance().getInnerListeners(), game));
		RuYouSDK.removeDWBCallbackListener(game);
		assertFalse(SDKManager.getInstance().getInnerListeners().contains(game));

		RuYouSDK.changeUnityGameObjectName("GameRoot");
		// An empty name is ignored, so the earlier name stays.
		RuYouSDK.changeUnityGameObjectName("");
		assertEquals("GameRoot", SDKManager.getInstance().getEngineType().getUnityObjectName());
	}
}
