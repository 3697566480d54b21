/*
 * Tells whether the calling thread is other than the main (UI) thread.
 */
package com.lorletec.tv.sdk.core.lifecycle;

import android.os.Looper;

public class Util {

	public static boolean isOnBackgroundThread() {
		return Looper.myLooper() != Looper.getMainLooper();
	}
}
