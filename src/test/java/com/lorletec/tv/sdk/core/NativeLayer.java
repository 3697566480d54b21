package com.lorletec.tv.sdk.core;

import com.lorletec.tv.sdk.callback.ICoreEvent;

/** The native stand-in's side of the controller: the listener that the SDK registered with it. */
public class NativeLayer {

	public static native ICoreEvent listener();
}
