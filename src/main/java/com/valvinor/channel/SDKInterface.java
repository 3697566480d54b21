package com.valvinor.channel;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The channel's implementation, as SDKInterfaceManager keeps it: the game screen hands it each
 * activity event.
 */
public interface SDKInterface {

	void initInterface(Activity context);

	void onStart(Activity context);

	void onPause(Activity context);

	void onResume(Activity context);

	void onStop(Activity context);

	void onRestart(Activity context);

	void onDestroy(Activity context);

	void onSNewIntent(Intent intent);

	void activityResultHandler(int requestCode, int resultCode, Intent data);

	boolean onPressBack();

	void on_Pay(JSONObject object);

	int exit_game(Activity context);
}
