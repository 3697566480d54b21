/*
 * These tests cover the launcher and the game screen. MainActivity shows one content view,
 * registers SDKInterfaceImpl as the channel implementation and, one second later, starts
 * AppActivity and finishes itself. A pause inside that second cancels the switch, and a resume
 * schedules it again. On the game screen, each lifecycle callback, the new intent and the activity
 * result are forwarded to the channel and logged under "WWW". Destroying the screen leaves
 * SDKManager uninitialised.
 */
package com.valvinor.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.valvinor.channel.SDKInterfaceManager;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class LaunchTest extends AppTest {

	@Test
	public void launcherShowsItsLayoutRegistersTheChannelAndOpensTheGameOneSecondLater() {
		// The content view holds exactly one child, the launcher's layout.
		MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
		assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
		assertTrue(SDKInterfaceManager.getInterfaceImpl() instanceof SDKInterfaceImpl);
		// At 500 ms nothing has started; by 1000 ms AppActivity has been started and the launcher
		// is finishing.
		idle(500);
		assertNull(shadowOf(main).getNextStartedActivity());
		idle(500);
		assertEquals(AppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aPauseWithinTheSecondCancelsTheSwitchAndAResumeStartsIt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity main = open(controller);
		// The pause comes halfway through the delay, and a further 2000 ms then pass. This shows
		// the switch was cancelled, not merely postponed.
		idle(500);
		controller.pause();
		idle(2000);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
		// After the resume, 1000 ms are enough for the game screen to start.
		controller.resume();
		idle(1000);
		assertNotNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void gameScreenStartsItsPartsAndHandsEachEventToTheChannel() {
		AppActivity game = startGame();
		assertSame(game, AppActivity.context);
		assertSame(game, SDKManager.getInstance().getActivity());
		// Each step logs its own fixed line under "WWW", and containsAll checks the lines without
		// depending on their order.
		assertTrue(logs("WWW").containsAll(Arrays.asList("启动工程initInterface处", "启动工程onStart处", "启动工程onResume处")));

		// pause, stop and restart drive onPause, onStop and onRestart. The new intent and a
		// cancelled result for request code 9 produce the last two expected lines.
		gameController.pause().stop().restart();
		gameController.newIntent(new Intent("again"));
		game.startActivityForResult(new Intent("pick"), 9);
		shadowOf(game).receiveResult(new Intent("pick"), Activity.RESULT_CANCELED, null);
		assertTrue(logs("WWW").containsAll(Arrays.asList("启动工程onPause处", "启动工程onStop处", "启动工程onRestart处",
				"启动工程onSNewIntent处", "启动工程activityResultHandler处")));

		// Back finishes the game screen; after destroy, onDestroy is logged and SDKManager reports
		// it is no longer initialised.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		gameController.pause().stop().destroy();
		assertTrue(logs("WWW").contains("启动工程onDestroy处"));
		assertFalse(SDKManager.hasInited());
	}
}
