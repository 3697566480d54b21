package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the cocos2d-x engine's GL view (not a renderer): a plain view the game draws in,
 * holding the engine's edit box.
 */
public class Cocos2dxGLSurfaceView extends FrameLayout {

	private static Cocos2dxGLSurfaceView instance;
	private final EditText editText;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		editText = new EditText(context);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public TextView getCocos2dxEditText() {
		return editText;
	}
}
