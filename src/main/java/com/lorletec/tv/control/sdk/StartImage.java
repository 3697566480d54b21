/*
 * Lays a full-screen, stretched start image over the activity and removes it again. Each show adds
 * a fresh view. RemoveImage detaches only the last one shown and then forgets it.
 */
package com.lorletec.tv.control.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorletec.tv.sdk.core.R;
import com.lorletec.tv.sdk.core.manager.SDKManager;

/**
 * The TV-mode start image, laid over the whole activity.
 */
public class StartImage {

	private ImageView image;

	public void show() {
		Activity activity = SDKManager.getInstance().getActivity();
		image = new ImageView(activity);
		image.setImageResource(R.drawable.ruyou_welcome_tvbg_2_2_6);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.addContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Does nothing when no image was shown or it is already detached, and clearing the field makes
	 * a second call a no-op.
	 */
	public void RemoveImage() {
		if (image != null && image.getParent() != null) {
			((ViewGroup) image.getParent()).removeView(image);
		}
		image = null;
	}
}
