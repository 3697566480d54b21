/*
 * Each test builds activities through open, which records their controllers so closeApp can close
 * them in reverse order and then clear SDKInterfaceManager. Helpers set the manifest channel and
 * Wi-Fi network that the SDK reads at start, so they must run before startGame. Others advance the
 * main looper, wait for the GL thread, read Robolectric's log by tag and search view trees.
 */
package com.valvinor.landlord;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valvinor.channel.SDKInterfaceManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as Android would under Robolectric, and closes what a test opened. All tests share
 * one Robolectric configuration, so that they share the sandbox the native library is bound to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Controllers in the order they were opened; closeApp walks the list backwards.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
	/**
	 * The game screen's controller from startGame, for tests that drive its lifecycle.
	 */
	protected ActivityController<AppActivity> gameController;

	/** Launches MainActivity, lets its one-second switch fire and opens the game screen it asked for. */
	protected AppActivity startGame() {
		MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
		// One second of looper time lets MainActivity's switch fire, so its next Intent is set.
		idle(1000);
		Intent next = shadowOf(main).getNextStartedActivity();
		gameController = Robolectric.buildActivity(AppActivity.class, next);
		return open(gameController);
	}

	/**
	 * The controller is recorded before setup, so a screen whose setup throws is still closed
	 * after the test.
	 */
	protected <T extends Activity> T open(ActivityController<T> controller) {
		opened.add(controller);
		return controller.setup().get();
	}

	@After
	public void closeApp() {
		// Last opened closes first, so the game screen closes before the launcher; the static
		// interface implementation is then cleared so the next test sets one again.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).close();
		}
		SDKInterfaceManager.destory();
	}

	protected static void tvMode() {
		Context app = RuntimeEnvironment.getApplication();
		// Writes channel T into the app's manifest meta-data, which must happen before startGame.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("dwb_game_channel", "T");
	}

	protected static void wifi(String ip) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Reports a connected Wi-Fi network, with a connection that has the given address and SSID
		// "home".
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf(info).setSSID("home");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	protected static void idle(long millis) {
		// Moves the looper clock on by millis and runs every task due by then; idle(0) runs only
		// what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the work queued on the game's GL thread so far. */
	protected static void glIdle() throws InterruptedException {
		// The latch is counted down by a task queued behind the earlier GL work; five seconds
		// without it fails the test.
		final CountDownLatch done = new CountDownLatch(1);
		AppActivity.context.runOnGLThread(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the messages are kept, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Waits for a line that work on another thread logs, running the main looper meanwhile. */
	protected static void awaitLog(String tag, String line) throws InterruptedException {
		// Up to 500 checks 10 ms apart, about five seconds, with the main looper run between them
		// so posted work can log.
		for (int i = 0; i < 500; i++) {
			if (logs(tag).contains(line)) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		fail("no " + tag + " line " + line + " in " + logs(tag));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View root, Class<T> type) {
		// Depth-first search that tests the root itself first, then each child in order; the first
		// match wins, and null means none was found.
		if (type.isInstance(root)) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
