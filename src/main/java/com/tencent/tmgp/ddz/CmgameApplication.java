/*
 * Application subclass whose onCreate only runs the superclass's startup and adds no work of its
 * own.
 */
package com.tencent.tmgp.ddz;

import android.app.Application;

public class CmgameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
