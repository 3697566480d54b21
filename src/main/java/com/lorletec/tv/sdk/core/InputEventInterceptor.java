/*
 * Receives JSON input messages as strings, hands each one to a private looper thread, and there
 * turns it into a key press, a mouse-pointer action or an injected touch. The constructor starts
 * that thread and waits until its Handler exists, so onEvent can post right away. Messages are
 * then handled one at a time, in the order they were posted. A "resolution" message stores the
 * client size in GameManager and sets the two scale factors; later one-to-one touches multiply
 * their coordinates by these, and the scale fields are only read and written on the looper thread.
 */
package com.lorletec.tv.sdk.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lorletec.tv.sdk.core.manager.GameManager;
import com.lorletec.tv.sdk.core.manager.ViewManager;
import com.lorletec.tv.util.InjectEventManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class InputEventInterceptor {
    private static final String ACTION_CLIENT_RESOLUTION = "resolution";

    /**
     * Values of the "Model" field. A message without that field reads as 0 and takes the fly-mouse
     * path.
     */
    private static final int MODEL_FLY_MOUSE = 0;
    private static final int MODEL_KEY = 1;
    private static final int MODEL_TOUCH = 2;
    private static final int MODEL_REGION_TOUCH = 3;

    /**
     * Created on the looper thread and assigned before the latch is counted down; onEvent posts
     * through it.
     */
    private Handler handler;
    private final CountDownLatch handlerReady = new CountDownLatch(1);

    /**
     * Game size divided by client size, set by a resolution message. Both stay 0 until one
     * arrives, so earlier one-to-one touches land at (0, 0).
     */
    private float scaleClientWidth;
    private float scaleClientHeight;

    /** Returns once the looper thread has made its handler. */
    public InputEventInterceptor() {
        initHandler();
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The constructor then returns early, and handler may not
            // be assigned yet.
            Thread.currentThread().interrupt();
        }
    }

    public void onEvent(String jsonArray) {
        // Takes a pooled Message. The raw string travels in obj and is parsed later on the looper
        // thread, not on the caller's.
        Message message = Message.obtain();
        message.obj = jsonArray;
        handler.sendMessage(message);
    }


    @SuppressLint("HandlerLeak")
    private void initHandler() {
        new Thread() {
            @Override
            public void run() {
                // Must run before the Handler is built, because the no-argument Handler
                // constructor binds to the current thread's looper.
                Looper.prepare();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String eventMsg = (String) msg.obj;
                        InjectEventManager.getInstance();
                        try {
                            handleEvent(eventMsg);
                        } catch (JSONException e) {
                            // A malformed message is printed and dropped, and the loop goes on
                            // with the next one.
                            e.printStackTrace();
                        }
                    }
                };
                // Counted down only after handler is set, which is what lets the constructor
                // return with a usable handler. Looper.loop then blocks here, dispatching
                // messages.
                handlerReady.countDown();
                Looper.loop();
            }
        }.start();
    }


    private void handleEvent(String eventMsg) throws JSONException {
        // Drops the first and last character, so text like [{"CmdType":"Key"}] becomes the object
        // {"CmdType":"Key"}. Input shorter than two characters makes substring throw.
        String event = eventMsg.substring(1, eventMsg.length() - 1);
        JSONObject jsonobj = new JSONObject(event);
        String type = jsonobj.optString("CmdType");

        if (ACTION_CLIENT_RESOLUTION.equals(type)) {
            float cw = (float) jsonobj.optDouble("Width");
            float ch = (float) jsonobj.optDouble("Height");
            GameManager.getInstance().setClientWH(cw, ch);

            // Example: a 1920x1080 game with a 960x540 client gives scales 2.0 and 2.0, so a
            // client touch at (100, 50) becomes (200, 100).
            scaleClientWidth = GameManager.getInstance().getGameWidth() / cw;
            scaleClientHeight = GameManager.getInstance().getGameHeight() / ch;
        } else {
            int model = jsonobj.optInt("Model");

            if (model == MODEL_KEY) {
                //按键
                int code = jsonobj.optInt("KeyCode");
                int action = jsonobj.optInt("KeyAction");
                // KeyEvent takes the action first, then the key code. Under the Android constants,
                // KeyAction 0 is a press and 1 is a release.
                KeyEvent key = new KeyEvent(action, code);
                GameManager.getInstance().onKeyEvent(key);
            } else if (model == MODEL_FLY_MOUSE) {
                //飞鼠
                flyMouse(type, jsonobj);
            } else if (model == MODEL_TOUCH) {
                //一对一触屏
                oneToOnePointTouch(type, jsonobj);
            } else if (model == MODEL_REGION_TOUCH) {
                //区域触屏
                regionPointTouch(type, jsonobj);
            }
        }
    }

    private void flyMouse(String type, JSONObject jsonobj) {
        // Here type is CmdType. "Touch" drives the pointer, "Key" with KeyCode 0 (or with no
        // KeyCode) clicks, and any other type is ignored.
        if (type.equals("Touch")) {
            int action = jsonobj.optInt("TouchAction");
            float cx = (float) jsonobj.optDouble("x");
            float cy = (float) jsonobj.optDouble("y");
            int index = jsonobj.optInt("index");

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ViewManager.getInstance().flyMouseEvent(action);
                    break;
                case MotionEvent.ACTION_UP:
                    ViewManager.getInstance().flyMouseEvent(action);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Move passes the client coordinates unscaled, along with the pointer index.
                    // Down and up go to flyMouseEvent, while pointer down and up go to
                    // setFlagMoveScroll.
                    ViewManager.getInstance().mouseMoveScroll(cx, cy, index);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    ViewManager.getInstance().setFlagMoveScroll(action, index);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    ViewManager.getInstance().setFlagMoveScroll(action, index);
                    break;
            }
        } else if (type.equals("Key")) {
            int keyCode = jsonobj.optInt("KeyCode");
            if (keyCode == 0) {
                ViewManager.getInstance().mouseClick();
            }
        }
    }


    private void oneToOnePointTouch(String type, JSONObject jsonobj) {
        int action = jsonobj.optInt("TouchAction");

        float cx = (float) jsonobj.optDouble("x");
        float cy = (float) jsonobj.optDouble("y");

        // Maps client coordinates into game space with the factors set by the last resolution
        // message.
        float x = cx * scaleClientWidth;
        float y = cy * scaleClientHeight;

        int index = jsonobj.optInt("index");

        // Only down, up and move are injected; pointer down, pointer up and any other action are
        // dropped.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                injectEvent(MotionEvent.ACTION_DOWN, x, y, index);
                break;
            case MotionEvent.ACTION_UP:
                injectEvent(MotionEvent.ACTION_UP, x, y, index);
                break;
            case MotionEvent.ACTION_MOVE:
                injectEvent(MotionEvent.ACTION_MOVE, x, y, index);
                break;
            default:
                break;
        }
    }


    private void regionPointTouch(String type, JSONObject jsonobj) {
        int action = jsonobj.optInt("TouchAction");

        float x = (float) jsonobj.optDouble("x");
        float y = (float) jsonobj.optDouble("y");

        int index = jsonobj.optInt("index");
        // Unlike one-to-one mode, this forwards any action and leaves the coordinates unscaled.
        injectEvent(action, x, y, index);
    }

    private void injectEvent(int action, float x, float y, int index) {
        InjectEventManager.getInstance().injectEvent(action, x, y, index);
    }


}
