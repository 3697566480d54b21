/*
 * A lazily made singleton that builds one-pointer finger MotionEvents and dispatches them to the
 * SDK's activity on the UI thread. It keeps the time of the last ACTION_DOWN, so the moves and ups
 * that follow share one downTime.
 */
package com.lorletec.tv.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.lorletec.tv.sdk.core.manager.SDKManager;

/**
 * Turns the controller's touches into touch events on the SDK's activity.
 */
public class InjectEventManager {

	private static InjectEventManager manager;
	private long downTime;

	public static InjectEventManager getInstance() {
		if (manager == null) {
			manager = new InjectEventManager();
		}
		return manager;
	}

	private InjectEventManager() {

	}

	/**
	 * Dispatches a touch at (x, y), in the activity's pixels, on the UI thread; index is the
	 * pointer's id.
	 */
	public void injectEvent(final int action, final float x, final float y, final int index) {
		final Activity activity = SDKManager.getInstance().getActivity();
		// The clock is read inside the posted runnable, so event times are taken when it runs, not
		// when injectEvent was called.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				if (action == MotionEvent.ACTION_DOWN) {
					downTime = now;
				}
				MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
				properties.id = index;
				properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
				MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
				coords.x = x;
				coords.y = y;
				coords.pressure = 1;
				coords.size = 1;
				// One pointer per event, with zero meta state, button state, edge flags and flags,
				// and precision 1 on both axes.
				MotionEvent event = MotionEvent.obtain(downTime, now, action, 1,
						new MotionEvent.PointerProperties[] { properties }, new MotionEvent.PointerCoords[] { coords },
						0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
				activity.dispatchTouchEvent(event);
				// recycle returns the event to the pool once dispatch is done, so handlers must
				// not keep a reference to it.
				event.recycle();
			}
		});
	}
}
