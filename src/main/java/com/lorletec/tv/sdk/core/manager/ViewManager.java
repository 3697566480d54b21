/*
 * A lazily created singleton that owns the start image and the mouse view. initView builds both
 * and shows the image only on TV, and the mouse methods delegate to the view. destroy removes both
 * and drops the instance, so the next getInstance() starts fresh.
 */
package com.lorletec.tv.sdk.core.manager;

import com.lorletec.tv.control.sdk.FlyMouseView;
import com.lorletec.tv.control.sdk.StartImage;

public class ViewManager {

	public static ViewManager getInstance() {
		if (manager == null) {
			manager = new ViewManager();
		}
		return manager;
	}

	private ViewManager() {

	}

	private static ViewManager manager;
	private StartImage startImage;
	private FlyMouseView mouseView;

	public void initView() {
		startImage = new StartImage();
		mouseView = new FlyMouseView();
		if (GameManager.getInstance().isTV()) {
			startImage.show();
		}
	}

	public void flyMouseEvent(int action) {
		// mouseView is null before initView and after destroy, so these delegating calls need
		// initView to have run.
		mouseView.flyMouseEvent(action);
	}

	public void mouseMoveScroll(float x, float y, int index) {
		mouseView.moveScroll(x, y, index);
	}

	public void setFlagMoveScroll(int action, int index) {
		mouseView.setFlagMoveScroll(action, index);
	}

	public void mouseClick() {
		mouseView.mouseClick();
	}

	public void mouseMoveTo(int x, int y) {
		mouseView.moveTo(x, y);
	}

	public void destroy() {
		if (mouseView != null) {
			mouseView.removeMouseView();
		}
		disableStartImage();
		startImage = null;
		mouseView = null;
		manager = null;
	}

	public void disableStartImage() {
		if (startImage != null) {
			startImage.RemoveImage();
		}
		startImage = null;
	}

	public void setClientWH(float clientWidth, float clientheight) {
		mouseView.Resolution(clientWidth, clientheight);
	}

}
