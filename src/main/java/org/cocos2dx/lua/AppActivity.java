/*
 * The Cocos2d-x game screen. onCreate sets the static context and starts the channel, the photo
 * picker, analytics and push. It also makes the web view and text-box managers and a Handler that
 * shows web views. Each lifecycle event is passed to the channel after the framework's own
 * handling. The static entries read the static context and managers, so they work only after
 * onCreate. Most of them post their work to the UI thread.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lib.lib_getui.GeTuiSDK;
import com.valvinor.channel.SDKInterfaceManager;
import com.valvinor.game.webview.WebViewActivity;
import com.valvinor.game.webview.WebViewManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen that MainActivity opens. It starts the channel, the photo picker, analytics,
 * push, the in-game web view and the text boxes, hands each activity event to the channel, and
 * gives Lua its static entries.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate and never cleared here. The static entries and DeviceInfo reach the live
	 * activity through it.
	 */
	public static AppActivity context;
	/**
	 * Made in onCreate on the UI thread, so it is bound to the main looper, and showWebView's
	 * messages are handled there.
	 */
	private static Handler handler;
	private static WebViewManager webViewManager;
	private static EditTextManager editTextManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WWW", "AppActivity onCreate");
		// Set first, so static entries called during the rest of setup already see this screen.
		context = AppActivity.this;
		// MainActivity registered the channel before it opened this screen.
		SDKInterfaceManager.getInterfaceImpl().initInterface(this);
		ImagePickerHelper.init();
		SDK_TalkingData.init();
		GeTuiSDK.getInstance().init(this);
		webViewManager = new WebViewManager(this);
		editTextManager = new EditTextManager(this);
		editTextManager.init();
		// The only message kind it handles: arg1 carries the web view's type and obj its url, both
		// read by the web view manager.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				webViewManager.showWebView(AppActivity.this, msg);
			}
		};
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKInterfaceManager.getInterfaceImpl().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKInterfaceManager.getInterfaceImpl().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKInterfaceManager.getInterfaceImpl().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKInterfaceManager.getInterfaceImpl().onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKInterfaceManager.getInterfaceImpl().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKInterfaceManager.getInterfaceImpl().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKInterfaceManager.getInterfaceImpl().onSNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The channel sees the result first, then the photo picker; both get every result,
		// whatever the requestCode.
		SDKInterfaceManager.getInterfaceImpl().activityResultHandler(requestCode, resultCode, data);
		ImagePickerHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The channel can take the back press: when onPressBack returns true, the default back
		// handling is skipped.
		if (!SDKInterfaceManager.getInterfaceImpl().onPressBack()) {
			super.onBackPressed();
		}
	}

	//游戏内网页：type决定位置和大小
	public static void showWebView(String url, int type) {
		// Goes through the handler rather than runOnUiThread. For example, showWebView(url, 2)
		// sends what 0, arg1 2, arg2 0 and obj url, and handleMessage hands the whole message on.
		Message msg = handler.obtainMessage(0, type, 0, url);
		handler.sendMessage(msg);
	}

	/**
	 * Like most entries below, this posts to the UI thread and returns at once, so the change may
	 * not be done when it returns.
	 */
	public static void removeWebView() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				webViewManager.removeWebView();
			}
		});
	}

	public static void reloadWebView() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				webViewManager.reloadWebView();
			}
		});
	}

	//全屏网页界面
	public static void openWebViewActivity(String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("URL", url);
		context.startActivity(intent);
	}

	public static int exit_game() {
		// Runs on the caller's thread, not the UI thread, and returns whatever the channel's
		// implementation answers.
		return SDKInterfaceManager.getInterfaceImpl().exit_game(context);
	}

	//输入框
	public static void show_chat_edit(final int close_func, final int send_func, final String default_str, final int type) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.show_chat_edit(close_func, send_func, default_str, type);
			}
		});
	}

	public static void show_name_edit(final int close_func, final int send_func, final String default_str) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.show_name_edit(close_func, send_func, default_str);
			}
		});
	}

	public static void show_laba_edit(final int close_func, final int send_func) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.show_laba_edit(close_func, send_func);
			}
		});
	}

	public static void removeEditText(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.removeEditText(tag);
			}
		});
	}

	public static void removeAllEditText(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.removeAllEditText(tag);
			}
		});
	}

	public static String getTextContentByTag(int tag) {
		// Unlike its neighbours, this reads on the caller's thread without posting to the UI
		// thread, so it returns at once.
		return editTextManager.getTextContentByTag(tag);
	}

	public static void setTextContentByTag(final int tag, final String content) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.setTextContentByTag(tag, content);
			}
		});
	}

	public static void clearTextContentByTag(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.clearTextContentByTag(tag);
			}
		});
	}

	public static void setVisibleByTag(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.setVisibleByTag(tag);
			}
		});
	}

	public static void setInvisibleByTag(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.setInvisibleByTag(tag);
			}
		});
	}

	public static void requestFocusByTag(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.requestFocusByTag(tag);
			}
		});
	}

	public static void show_keyboard(final int tag, final String default_str) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.show_keyboard(tag, default_str);
			}
		});
	}

	public static void complete_nameEdit(final int tag) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.complete_nameEdit(tag);
			}
		});
	}

	public static void close_keyboard() {
		context.runOnUiThread(new Runnable() {
			public void run() {
				editTextManager.close_keyboard();
			}
		});
	}
}
