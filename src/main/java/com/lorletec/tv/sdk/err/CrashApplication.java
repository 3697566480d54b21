/*
 * Turns crash reporting on or off from a boolean in the app's default shared preferences, and
 * keeps listening for changes to it. onCreate registers this object as the listener, then reads
 * the flag (default true) and either initialises the ErrorReporter or only logs. Later edits of
 * the flag, including those from setCrashReportEnable, re-run that choice. The Context is a static
 * field used by both singleton instances, so it must first be set through getInstance(Context).
 */
package com.lorletec.tv.sdk.err;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Switches ACRA crash reporting on or off according to a shared preference.
 */
public final class CrashApplication implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final static String RES_DIALOG_ICON = "RES_DIALOG_ICON";
	public final static String RES_DIALOG_TITLE = "RES_DIALOG_TITLE";
	public final static String RES_DIALOG_TEXT = "RES_DIALOG_TEXT";
	public final static String RES_BUTTON_CANCEL = "RES_BUTTON_CANCEL";
	public final static String RES_BUTTON_RESTART = "RES_BUTTON_RESTART";
	public final static String RES_BUTTON_REPORT = "RES_BUTTON_REPORT";
	public final static String RES_EMAIL_TEXT = "RES_EMAIL_TEXT";
	public final static String RES_EMAIL_SUBJECT = "RES_EMAIL_SUBJECT";
	/**
	 * Two separate lazily created singletons: one comes from getInstance(Context) and one from
	 * getInstance(). They are different objects but read the same static Context.
	 */
	private static CrashApplication sInstanceHasContext = null;
	private static CrashApplication sInstanceNoContext = null;

	protected static final String LOG_TAG = "ACRA";

	/**
	 * Preference key that enables ACRA.
	 */
	public static final String PREF_ENABLE_ACRA = "acra.enable";

	/**
	 * The reply-to address
	 */
	public String[] getReportEmail() {
		// Returns an empty array by default, never null.
		return new String[] {};
	}

	/**
	 * Resources for the crash report; empty by default.
	 */
	public Bundle getCrashResources() {
		// Returns a fresh empty Bundle on each call, so no crash resources are supplied by
		// default.
		return new Bundle();
	}

	private static Context mContext;

	public static CrashApplication getInstance(Context c) {
		if (sInstanceHasContext == null)
			sInstanceHasContext = new CrashApplication(c);
		
		// Replaces the shared Context on every call, even when the instance already exists, so the
		// last Context passed is the one every instance uses.
		mContext = c;
		return sInstanceHasContext;
	}

	public static CrashApplication getInstance() {
		if (sInstanceNoContext == null)
			sInstanceNoContext = new CrashApplication();
		
		return sInstanceNoContext;
	}

	private CrashApplication() {
	}

	private CrashApplication(Context c) {
		mContext = c;
	}

	public void onCreate() {

		final SharedPreferences prefs = getACRASharedPreferences();
		// Registered before the flag is read, so later changes to it reach
		// onSharedPreferenceChanged.
		prefs.registerOnSharedPreferenceChangeListener(CrashApplication.this);
		
		boolean enableAcra = true;
		// getBoolean throws ClassCastException if the key holds a non-boolean value; that failure
		// is ignored and reporting stays enabled.
		try {
			enableAcra = prefs.getBoolean(PREF_ENABLE_ACRA,
					isCrashReportEnableByDefault());
		} catch (Exception e) {

		}
		if (enableAcra) {
			initAcra();
		} else {
			Log.d(LOG_TAG, "ACRA is disabled for " + mContext.getPackageName()
					+ ".");
		}

	}

	private void initAcra() {
		Log.d(LOG_TAG, "ACRA is enabled for " + mContext.getPackageName()
				+ ",intializing...");

		ErrorReporter errorReporter = ErrorReporter.getInstance();
		errorReporter.init(mContext);
	}

	public void onRestart() {

	}

	public void onCrashed(Thread thread, Throwable th) {
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (PREF_ENABLE_ACRA.equals(key)) {
			boolean enableAcra = true;
			try {
				enableAcra = sharedPreferences.getBoolean(key,
						isCrashReportEnableByDefault());
			} catch (Exception e) {

			}
			// Turning the flag on runs initAcra again, and turning it off calls disable on the
			// same ErrorReporter singleton.
			if (enableAcra) {
				initAcra();
			} else {
				ErrorReporter.getInstance().disable();
			}
		}
	}

	public void setCrashReportEnable(boolean enable) {
		final SharedPreferences prefs = getACRASharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_ENABLE_ACRA, enable);
		// commit writes synchronously, and the listener registered in onCreate then applies the
		// new value.
		editor.commit();
	}

	public SharedPreferences getACRASharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public static File getCrashReportFile() {
		File f = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dwb/sdk/log/");
		// Creates any missing parent folders on each call and leaves an existing directory as is.
		f.mkdirs();
		// The name is the time to the millisecond, with no colons, which external storage refuses.
		return new File(f.getAbsolutePath(), new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS",
				Locale.US).format(new Date()) + ".txt");
	}
	
	public boolean isCrashReportEnableByDefault(){
		return true;
	}

}
