package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the cocos2d-x engine's activity (not the engine): it shows the view the game draws
 * in and runs GL-thread work in order on one thread of its own.
 */
public class Cocos2dxActivity extends Activity {

	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "GLThread");
			t.setDaemon(true);
			return t;
		}
	});

	public Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}
}
