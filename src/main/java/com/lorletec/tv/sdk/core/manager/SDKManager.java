/*
 * Keeps the SDK's process-wide state in one singleton bound to an activity. getInstance(activity,
 * engine) must run first. init() then loads config and either starts the TV server or restores a
 * saved login. Account state, the login-wait flag and GameManager's paying flag tie login,
 * setAccount, logout and pay together. Results go out through the current BaseEngine to the inner
 * listeners.
 */
package com.lorletec.tv.sdk.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.account.EnterTipDialog;
import com.lorletec.tv.sdk.callback.CallBackListener;
import com.lorletec.tv.sdk.config.DWBConfigInfo;
import com.lorletec.tv.sdk.config.HostInfo;
import com.lorletec.tv.sdk.core.NativeHelper;
import com.lorletec.tv.sdk.core.engine.BaseEngine;
import com.lorletec.tv.sdk.err.CrashApplication;
import com.lorletec.tv.util.AppUtil;
import com.lorletec.tv.util.DWBLOG;
import com.lorletec.tv.util.DWBReadConfigUtils;
import com.lorletec.tv.util.PayUtil;

import java.util.ArrayList;
import java.util.List;

/** 如游SDK单例对象
 */
@SuppressLint({ "HandlerLeak", "WorldReadableFiles" })
public class SDKManager {

	private static SDKManager manager;
	private Activity activity;
	private DWBConfigInfo configInfo;
	private HostInfo hostInfo;
	private boolean hasInit = false;

	public void init() {
		// init runs once per instance. The flag resets only when onDestroy drops the instance and
		// a new one is built.
		if (!hasInit) {
			hasInit = true;
			hostInfo = new HostInfo(activity.getApplicationContext());
			configInfo = new DWBConfigInfo(getActivity()
					.getApplicationContext());
			GameManager.getInstance().init();
			GameManager.getInstance().registReceiver();
			if (isTV()) {
				setServerInfo();
				currentPort = startServer();
				// A port below 1 is an error. -100 is only logged, while any other value, such as
				// 0, queues a toast and throws.
				if (currentPort < 1) {
					if (currentPort != -100) {
						showToast("端口初始化异常");
						throw new RuntimeException("如游SDK初始化异常");
					} else {
						DWBLOG.e("need show set network dialog.");
					}
				}
				ViewManager.getInstance().initView();
			} else {
				// Off TV, a saved login is restored. setAccount fires onLogin here only if a
				// login() call is already waiting.
				Account account = configInfo.loadLoginInfo();
				if (account != null) {
					setAccount(account);
				}
			}
			DWBReadConfigUtils.submitGameInfo(configInfo);
		}
	}

	private int currentPort = 0;

	public int getCurrentPort() {
		return currentPort;
	}

	// The instance is built only once, so a later call's activity is ignored, but its engine
	// always replaces the current one.
	public static SDKManager getInstance(Activity activity, BaseEngine engine) {
		if (manager == null) {
			manager = new SDKManager(activity);
		}
		manager.engineType = engine;
		return manager;
	}

	public HostInfo getHostInfo() {
		return hostInfo;
	}

	public static boolean hasInited() {
		return manager != null && manager.activity != null;
	}

	public static SDKManager getInstance() {
		if (manager == null) {
			throw new RuntimeException("SDKManager has not instance");
		}
		return manager;
	}

	private BaseEngine engineType;

	public BaseEngine getEngineType() {
		return engineType;
	}

	private void setServerInfo() {
		AppUtil.setServerInfo(hostInfo, configInfo);
	}

	private Account currentAccount;

	public DWBConfigInfo getConfigInfo() {
		return configInfo;
	}

	public Account getCurrentAccount() {
		return currentAccount;
	}

	public boolean isLogin() {
		return AppUtil.isLogin(currentAccount);
	}

	/**
	 * 是否是TV上的
	 */
	public boolean isTV() {
		return AppUtil.isTVBox(getConfigInfo());
	}

	public int startServer() {
		return AppUtil.startServer(getActivity()
				.getApplicationContext(), hostInfo);
	}

	public boolean operateType(int model) {
		GameManager.getInstance().operateType(model);
		return true;
	}

	public boolean postData(String data) {
		return NativeHelper.postData(data);
	}

	public boolean sendRequestInput(String msg, String defaultContent,
			int type, int maxLen, boolean canBr) {
		boolean flag = false;
		// Only TV sends the request. Elsewhere false is returned and nothing is sent.
		if (isTV()) {
			flag = true;
			NativeHelper.sendRequestInput(msg, defaultContent, type, maxLen,
					canBr);
		}
		return flag;
	}

	private boolean cpWaitForOnLogin = false;

	public boolean login() {
		// If already logged in, onLogin goes out at once. Otherwise cpWaitForOnLogin is set so
		// that the next non-null setAccount delivers onLogin, and BaseEngine.onLogin then clears
		// the flag. Either way the method returns true.
		if (isLogin()) {
			getEngineType().onLogin(currentAccount);
		} else {
			cpWaitForOnLogin = true;
			if (isTV()) {
				showToast("请用电玩宝连接游戏");
			} else {
				runOnUi(new Runnable() {

					@Override
					public void run() {
						EnterTipDialog.showDialog(getActivity());
					}
				});
			}
		}
		return true;
	}

	public void logout() {
		getInstance().getActivity()
				.getSharedPreferences("user-cfg", Context.MODE_PRIVATE)
				.edit().remove("user").commit();
		// This must run before currentAccount is cleared, because BaseEngine.onLogout notifies
		// listeners only while isLogin() still sees the account.
		engineType.onLogout(currentAccount == null ? ""
				: currentAccount.accessToken);
		currentAccount = null;
	}

	public void setAccount(Account account) {
		// onLogin is dispatched before currentAccount is replaced, so listeners calling
		// getCurrentAccount() inside it still get the old value.
		if (account != null && isCpWaitForOnLogin()) {
			engineType.onLogin(account);
		}
		currentAccount = account;
	}

	public boolean pay(String productName, int money, int productCount, int unitPrice,
			String orderId, String callback, String custom) {
		boolean flag = false;
		// Returns false with a toast when not logged in or while a payment is in progress. Only
		// the third path marks paying and calls PayUtil.pay.
		if (!isLogin()) {
			showToast("请先登录");
		} else {
			if (GameManager.getInstance().isPaying()) {
				showToast("正在支付...");
			} else {
				flag = true;
				GameManager.getInstance().setPaying(true);
				String appsecret, mch_id;
				appsecret = getInstance().getConfigInfo().dwb_appsecret;
				mch_id = getInstance().getConfigInfo().dwb_mch_id;
				PayUtil.pay(appsecret, mch_id, productName, money, productCount, unitPrice,
						orderId, callback, custom);
			}
		}
		return flag;
	}

	public void onDestroy() {
		ViewManager.getInstance().destroy();
		GameManager.getInstance().destroy();
		currentAccount = null;
		hostInfo = null;
		configInfo = null;
		activity = null;
		handler = null;
		NativeHelper.stopServer();
		// After this, hasInited() is false and getInstance() throws until getInstance(activity,
		// engine) runs again.
		manager = null;
	}

	public void onStart() {
		NativeHelper.startUDP();
	}

	public void onStop() {
		NativeHelper.stopUDP();
	}

	public Activity getActivity() {
		return activity;
	}

	private SDKManager(Activity activity) {
		// activity must be assigned before UIHandler is built, since its constructor reads
		// getActivity().
		System.loadLibrary("NetUtils");
		this.activity = activity;
		LifeCyrcleManager.registLifeCyrcleListener(activity);
		handler = new UIHandler();
		innerListeners = new ArrayList<CallBackListener>();
		CrashApplication.getInstance(getActivity().getApplicationContext())
				.onCreate();
	}

	private UIHandler handler;

	class UIHandler extends Handler {

		public UIHandler() {
			// Bound to the activity's main looper, so showToast can be called from any thread.
			super(getActivity().getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			String txt;
			switch (msg.what) {
			case 0:
				txt = (String) msg.obj;
				Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public void showToast(String text) {
		Message msg = handler.obtainMessage(0, text);
		handler.sendMessage(msg);
	}

	public void runOnUi(Runnable action) {
		if (activity == null) {
			throw new RuntimeException("activity is null");
		} else {
			activity.runOnUiThread(action);
		}
	}

	private List<CallBackListener> innerListeners;

	public void addInnerListener(CallBackListener listener) {
		if (!innerListeners.contains(listener)) {
			innerListeners.add(listener);
		}
	}

	public void removeInnerListener(CallBackListener listener) {
		if (innerListeners.contains(listener)) {
			innerListeners.remove(listener);
		}
	}

	// Returns the live list that BaseEngine iterates. Adding or removing a listener inside a
	// callback makes ArrayList's iterator throw ConcurrentModificationException.
	public List<CallBackListener> getInnerListeners() {
		return innerListeners;
	}

	public void clearCpWaitForOnLogin() {
		cpWaitForOnLogin = false;
	}

	public boolean isCpWaitForOnLogin() {
		return cpWaitForOnLogin;
	}

	public boolean filterLogout() {
		boolean flag = false;
		// On TV with dwb_logout_kill equal to 1, the process ends here before BaseEngine.onLogout
		// reaches its listeners.
		if (isTV() && getConfigInfo().dwb_logout_kill == 1) {
			flag = true;
			exit();
		}
		return flag;
	}

	/** 关闭游戏
	 */
	public void exit() {
		if (activity != null)
			activity.finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
