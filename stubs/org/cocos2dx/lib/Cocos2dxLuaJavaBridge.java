package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Lua side of the cocos2d-x engine: every call is logged under the tag "Lua"
 * with its arguments, so that a run can read what Lua received.
 */
public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Lua", "callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i("Lua", "releaseLuaFunction(" + luaFunctionId + ")");
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Lua", "callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ")");
		return 0;
	}
}
