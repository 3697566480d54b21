/*
 * A lazily made singleton that installs itself as the default uncaught-exception handler and
 * remembers the handler it displaced. A crash is written to the report file and then passed on to
 * that earlier handler.
 */
package com.lorletec.tv.sdk.err;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * The uncaught-exception handler that CrashApplication switches on and off: it writes the stack
 * trace to CrashApplication.getCrashReportFile() and hands on to the handler that was there.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

	private static ErrorReporter instance;
	private Thread.UncaughtExceptionHandler previousHandler;

	public static ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check, a second init would record itself as the previous handler, and a
		// crash would call itself again and again.
		if (current != this) {
			previousHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void disable() {
		// Restores only while still installed, so a handler set later by other code is not
		// overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			PrintWriter writer = new PrintWriter(CrashApplication.getCrashReportFile());
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			Log.e(CrashApplication.LOG_TAG, "crash report not written", e);
		}
		// With no earlier handler, the crash is only written to the file.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
