package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for TalkingData's game analytics events: it logs what it is given under the tag
 * "TalkingData" and sends nothing.
 */
public class TalkingDataGA {

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i("TalkingData", "onEvent(" + eventId + ", " + eventData + ")");
	}
}
