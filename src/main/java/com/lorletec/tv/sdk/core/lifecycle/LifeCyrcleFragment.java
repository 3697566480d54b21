/*
 * A platform fragment with no UI, added by LifeCyrcleManager to activities that are not
 * FragmentActivity. Its onStart, onStop and onDestroy each call super and then the matching
 * SDKManager method.
 */
package com.lorletec.tv.sdk.core.lifecycle;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;

import com.lorletec.tv.sdk.core.manager.SDKManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LifeCyrcleFragment extends Fragment {

	@Override
	public void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		SDKManager.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SDKManager.getInstance().onDestroy();
	}	

}
