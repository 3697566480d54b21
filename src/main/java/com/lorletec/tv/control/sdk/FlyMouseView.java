package com.lorletec.tv.control.sdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorletec.tv.sdk.core.R;
import com.lorletec.tv.sdk.core.manager.GameManager;
import com.lorletec.tv.sdk.core.manager.SDKManager;
import com.lorletec.tv.util.InjectEventManager;

/**
 * The air-mouse pointer over the activity. The controller moves it by its own deltas, scaled to the
 * game by the client's resolution; its clicks and drags become touches at the pointer.
 */
public class FlyMouseView {

	private Activity activity;
	private ImageView mouse;
	private float x;
	private float y;
	private float scaleX = 1;
	private float scaleY = 1;
	private boolean moveScroll = false;
	private int scrollIndex;

	/** Made on the UI thread, with the pointer in the middle of the game. */
	public FlyMouseView() {
		activity = SDKManager.getInstance().getActivity();
		mouse = new ImageView(activity);
		mouse.setImageResource(R.drawable.ruyou_mouse);
		activity.addContentView(mouse, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		moveTo(GameManager.getInstance().getGameWidth() / 2, GameManager.getInstance().getGameHeight() / 2);
	}

	public void Resolution(float clientWidth, float clientHeight) {
		scaleX = GameManager.getInstance().getGameWidth() / clientWidth;
		scaleY = GameManager.getInstance().getGameHeight() / clientHeight;
	}

	public void moveTo(int x, int y) {
		place(x, y);
	}

	/** Moves the pointer by the client's deltas; during a drag the move is a touch move too. */
	public void moveScroll(float dx, float dy, int index) {
		place(x + dx * scaleX, y + dy * scaleY);
		if (moveScroll) {
			InjectEventManager.getInstance().injectEvent(MotionEvent.ACTION_MOVE, x, y, scrollIndex);
		}
	}

	/** ACTION_POINTER_DOWN begins a drag at the pointer, ACTION_POINTER_UP ends it. */
	public void setFlagMoveScroll(int action, int index) {
		if (action == MotionEvent.ACTION_POINTER_DOWN && !moveScroll) {
			moveScroll = true;
			scrollIndex = index;
			InjectEventManager.getInstance().injectEvent(MotionEvent.ACTION_DOWN, x, y, scrollIndex);
		} else if (action == MotionEvent.ACTION_POINTER_UP && moveScroll) {
			moveScroll = false;
			InjectEventManager.getInstance().injectEvent(MotionEvent.ACTION_UP, x, y, scrollIndex);
		}
	}

	public void flyMouseEvent(int action) {
		InjectEventManager.getInstance().injectEvent(action, x, y, 0);
	}

	public void mouseClick() {
		flyMouseEvent(MotionEvent.ACTION_DOWN);
		flyMouseEvent(MotionEvent.ACTION_UP);
	}

	public void removeMouseView() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mouse.getParent() != null) {
					((ViewGroup) mouse.getParent()).removeView(mouse);
				}
			}
		});
	}

	/** Keeps the pointer inside the game and shows it there. */
	private void place(float newX, float newY) {
		x = Math.max(0, Math.min(newX, GameManager.getInstance().getGameWidth() - 1));
		y = Math.max(0, Math.min(newY, GameManager.getInstance().getGameHeight() - 1));
		final float viewX = x;
		final float viewY = y;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mouse.setX(viewX);
				mouse.setY(viewY);
			}
		});
	}
}
