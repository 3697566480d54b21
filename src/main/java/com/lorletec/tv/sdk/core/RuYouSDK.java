/*
 * Static entry point for host apps. init checks the activity, sets up SDKManager with a CppEngine
 * and returns that engine; the other methods add or remove listeners on SDKManager, or rename the
 * Unity object on the engine.
 */
package com.lorletec.tv.sdk.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lorletec.tv.sdk.base.BaseRuYouSDK;
import com.lorletec.tv.sdk.callback.CallBackListener;
import com.lorletec.tv.sdk.core.engine.BaseEngine;
import com.lorletec.tv.sdk.core.engine.cpp.CppEngine;
import com.lorletec.tv.sdk.core.manager.SDKManager;

public class RuYouSDK extends BaseRuYouSDK {


    public static BaseEngine init(Activity current) {
        // Throws rather than initializing for an activity that is null, destroyed or finishing.
        if (current == null || current.isDestroyed() || current.isFinishing()) {
            throw new RuntimeException("current activity is null or finish");
        }
        SDKManager.getInstance(current, new CppEngine()).init();
        return SDKManager.getInstance().getEngineType();
    }


    public static void addDWBCallbackListener(CallBackListener listener) {
        SDKManager.getInstance().addInnerListener(listener);
    }

    public static void removeDWBCallbackListener(CallBackListener listener) {
        SDKManager.getInstance().removeInnerListener(listener);
    }

    public static void changeUnityGameObjectName(String gameObjectName) {
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.e("ruyou", "gameObjectName is empty");
            return;
        }
        // Before init the name is dropped, not kept for later.
        if (SDKManager.hasInited()) {
            SDKManager.getInstance().getEngineType().setUnityObjectName(gameObjectName);
        }
    }

}
