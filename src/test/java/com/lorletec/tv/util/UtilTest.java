/*
 * Tests helpers the SDK shares. The crash reporter writes uncaught exceptions to external storage
 * and passes them on, and the debug log is switched on by a property file. It also covers network
 * facts read from the active connection and the rules for channel, login and Base64.
 */
package com.lorletec.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.config.DWBConfigInfo;
import com.lorletec.tv.sdk.err.CrashApplication;
import com.lorletec.tv.sdk.err.ErrorReporter;
import com.valvinor.landlord.AppTest;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UtilTest extends AppTest {

	@Test
	public void uncaughtExceptionsAreWrittenUnderDwbSdkLogAndHandedOnUntilReportingIsSwitchedOff() throws Exception {
		// Saved so the finally block can put back the handler that was in place before the test.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		// Disabled first so that startGame installs the reporter afresh over app, which is then
		// the handler it passes each exception on to.
		ErrorReporter.getInstance().disable();
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler app = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn.add(ex);
			}
		};
		Thread.setDefaultUncaughtExceptionHandler(app);
		try {
			AppActivity game = startGame();
			RuntimeException boom = new RuntimeException("boom");
			// Calls the installed handler directly, as the runtime would for a thread that dies.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
			// One report file is expected under dwb/sdk/log, starting with the exception's
			// toString text.
			File[] reports = new File(Environment.getExternalStorageDirectory(), "dwb/sdk/log").listFiles();
			assertEquals(1, reports.length);
			assertTrue(new String(Files.readAllBytes(reports[0].toPath())).startsWith("java.lang.RuntimeException: boom"));
			// The reporter hands the same exception object on to the handler it replaced.
			assertEquals(Collections.singletonList(boom), handedOn);

			// Switching reports off restores the replaced handler; switching them on installs the
			// reporter again.
			CrashApplication.getInstance(game).setCrashReportEnable(false);
			assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
			CrashApplication.getInstance(game).setCrashReportEnable(true);
			assertSame(ErrorReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		} finally {
			// Both steps undo the install, so later tests start with the original handler.
			ErrorReporter.getInstance().disable();
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void debugLogWritesOnlyWhenItsPropertyFileSaysSo() throws Exception {
		startGame();
		// The private static init flag is reset by reflection so that the next DWBLOG call reads
		// the property file again.
		Field init = DWBLOG.class.getDeclaredField("init");
		init.setAccessible(true);
		try {
			init.set(null, false);
			// Before the file says DEBUG=true, this line must not reach the log.
			DWBLOG.e("silent");
			File property = FileUtil.loadLogProperty();
			property.getParentFile().mkdirs();
			FileWriter writer = new FileWriter(property);
			writer.write("DEBUG=true\n");
			writer.close();
			// Reset once more so the file just written is read on the next call.
			init.set(null, false);
			DWBLOG.e("loud");
			assertTrue(logs("DWB").contains("loud"));
			assertFalse(logs("DWB").contains("silent"));
		} finally {
			// Left reset so any later test reads the property file afresh.
			init.set(null, false);
		}
	}

	@Test
	public void networkFactsFollowTheActiveNetwork() throws Exception {
		AppActivity game = startGame();
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network every fact takes its empty value: not ok, type -1, no IP and the
		// no-network name.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetworkUtil.isNetOk(game));
		assertEquals(-1, NetworkUtil.getNetType(game));
		assertEquals("", NetworkUtil.getIP(game));
		assertEquals("无网络", NetworkUtil.getNetworkName(game));

		// On Wi-Fi the IP comes from the WifiInfo address, and the name includes the SSID "home"
		// that wifi sets.
		wifi("192.168.1.23");
		assertTrue(NetworkUtil.isNetOk(game));
		assertEquals(ConnectivityManager.TYPE_WIFI, NetworkUtil.getNetType(game));
		assertEquals("192.168.1.23", NetworkUtil.getIP(game));
		assertTrue(NetworkUtil.getNetworkName(game).contains("home"));

		// On Ethernet the name is the wired-network text and the IP comes from GetIpAddress
		// instead of from Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("有线网络", NetworkUtil.getNetworkName(game));
		assertEquals(NetworkUtil.GetIpAddress(), NetworkUtil.getIP(game));
	}

	@Test
	public void tvBoxLoginAndBase64Rules() {
		DWBConfigInfo config = new DWBConfigInfo(RuntimeEnvironment.getApplication());
		// Parallel arrays give each channel and whether it counts as a TV box: T and tv do, P, p
		// and the absent values don't.
		String[] channels = { "T", "tv", "P", "p", null, "" };
		boolean[] tv = { true, true, false, false, false, false };
		for (int i = 0; i < channels.length; i++) {
			config.dwb_game_channel = channels[i];
			assertEquals(channels[i], tv[i], AppUtil.isTVBox(config));
		}
		config.dwb_game_channel = "X";
		// Any other channel is expected to throw a RuntimeException.
		try {
			AppUtil.isTVBox(config);
			fail("an unknown channel is accepted");
		} catch (RuntimeException expected) {
		}

		Account account = new Account();
		// Login needs an account with an access token; null or a fresh account counts as logged
		// out.
		assertFalse(AppUtil.isLogin(null));
		assertFalse(AppUtil.isLogin(account));
		account.accessToken = "tk";
		assertTrue(AppUtil.isLogin(account));
		assertEquals("hello", AppUtil.decodeBase64("aGVsbG8="));
	}
}
