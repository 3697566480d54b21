/*
 * Prints one start of the app to standard output and asserts nothing. The output holds the
 * Robolectric log, each screen's view tree with sizes, and any open dialog or toast. If asked, it
 * writes the channel into the manifest meta-data before any activity is built. It then idles the
 * main looper in steps so the launcher's switch and the game screen's delayed work run.
 */
package com.valvinor.landlord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app as Android would (README: the start command): the launcher's MainActivity, its
 * one-second switch, then AppActivity from the Intent that MainActivity sent. It prints the log
 * and what each screen shows. -Ddwb_game_channel=T starts the TV SDK in TV mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Sends every Robolectric log line to standard output as it is written.
		ShadowLog.stream = System.out;
		String channel = System.getProperty("dwb_game_channel");
		// Without the property the manifest keeps its own channel; the value goes into the
		// meta-data before MainActivity is built, as AppTest.tvMode does.
		if (channel != null) {
			PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
			app.applicationInfo.metaData.putString("dwb_game_channel", channel);
		}
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(main);
		// One second of looper time lets MainActivity's switch fire and send its Intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("MainActivity finished: " + main.isFinishing() + ", started " + next.getComponent().getClassName());
		// Built from that Intent so the game screen gets what MainActivity passed to it.
		Activity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		// Two more seconds let delayed work run, such as the no-network dialog posted one second
		// after start in TV mode.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(game);
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getName() + " shows:");
		print(activity.getWindow().getDecorView(), "  ");
		// Only the newest dialog is reported, and only while it shows; a toast is reported
		// whenever one was made during the run.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view, String indent) {
		// Each line gives the class, the resource id name when one is set, the text of a TextView,
		// the size and whether the view is hidden; children follow, indented two spaces deeper.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x"
				+ view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
