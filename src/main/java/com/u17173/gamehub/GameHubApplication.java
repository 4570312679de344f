/*
 * Runs the SDK's application-start setup right after the base Application's own onCreate.
 */
package com.u17173.gamehub;

import android.app.Application;

/**
 * 封装的SDK入口
 */
public class GameHubApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameHub.getInstance().onApplicationInit(this);
    }
}
