package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's helper: the writable folder, and the edit-box text handed
 * to the Lua side (logged, as Cocos2dxLuaJavaBridge logs what Lua receives).
 */
public class Cocos2dxHelper {

	private static Context context;

	static void init(Context activity) {
		context = activity.getApplicationContext();
	}

	public static String getCocos2dxWritablePath() {
		return context.getFilesDir().getAbsolutePath();
	}

	public static void setEditTextDialogResult(String text) {
		Log.i("Lua", "setEditTextDialogResult(" + text + ")");
	}
}
