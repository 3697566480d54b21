/*
 * The support-library counterpart, used for FragmentActivity hosts. Each lifecycle callback calls
 * super, logs through DWBLOG, then forwards to SDKManager, whose onDestroy drops the singleton.
 */
package com.lorletec.tv.sdk.core.lifecycle;

import android.support.v4.app.Fragment;

import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.lorletec.tv.util.DWBLOG;

public class SupportLifeCyrcleFragment extends Fragment {

	@Override
	public void onStart() {
		super.onStart();
		DWBLOG.e("SupportLifeCyrcleFragment->onStart");
		SDKManager.getInstance().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		DWBLOG.e("SupportLifeCyrcleFragment->onStop");
		SDKManager.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DWBLOG.e("SupportLifeCyrcleFragment->onDestroy");
		SDKManager.getInstance().onDestroy();
	}

}
