/*
 * Hooks SDKManager into an activity's lifecycle by attaching a fragment with no UI under a fixed
 * tag. registLifeCyrcleListener checks the thread, the API level and whether the activity is
 * destroyed. It then uses the support fragment manager for a FragmentActivity and the platform one
 * otherwise. That fragment forwards start, stop and destroy to SDKManager.
 */
package com.lorletec.tv.sdk.core.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lorletec.tv.sdk.core.lifecycle.LifeCyrcleFragment;
import com.lorletec.tv.sdk.core.lifecycle.SupportLifeCyrcleFragment;
import com.lorletec.tv.sdk.core.lifecycle.Util;

public class LifeCyrcleManager {

	final static String TAG = "com.ruyou.sdk.lifecyrcle.manager";

	public static void registLifeCyrcleListener(Activity activity) {
		// Either condition throws instead of returning, so the caller must avoid the case where
		// Util.isOnBackgroundThread() is true and must run on API 11 or later.
		if (Util.isOnBackgroundThread() || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			throw new RuntimeException("not support.");
		} else {
			assertNotDestroyed(activity);
			if (activity instanceof FragmentActivity) {
				FragmentManager fm = ((FragmentActivity) activity)
						.getSupportFragmentManager();
				supportFragmentGet(activity, fm);
			} else {
				android.app.FragmentManager fm = activity.getFragmentManager();
				fragmentGet(activity, fm);
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	static void assertNotDestroyed(Activity activity) {
		// The destroyed check only runs on API 17 and later, where Activity.isDestroyed exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
			throw new IllegalArgumentException(
					"You cannot start a load for a destroyed activity");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void fragmentGet(Context context, android.app.FragmentManager fm) {
		LifeCyrcleFragment current = (LifeCyrcleFragment) fm
				.findFragmentByTag(TAG);
		// The tag lookup keeps a repeated registration from adding a second fragment.
		// commitAllowingStateLoss avoids the exception a plain commit throws after state is saved.
		if (current == null) {
			current = new LifeCyrcleFragment();
			fm.beginTransaction().add(current, TAG).commitAllowingStateLoss();
		}
	}

	static void supportFragmentGet(Context context, FragmentManager fm) {
		SupportLifeCyrcleFragment current = (SupportLifeCyrcleFragment) fm
				.findFragmentByTag(TAG);
		if (current == null) {
			current = new SupportLifeCyrcleFragment();
			fm.beginTransaction().add(current, TAG).commitAllowingStateLoss();
		}
	}

}
