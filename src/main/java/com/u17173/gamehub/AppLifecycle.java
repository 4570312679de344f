/*
 * Tracks whether the app is in the foreground by counting started activities and by listening for
 * the screen turning off, and tells each registered listener when that state flips. init() builds
 * the shared instance, which registers itself for activity callbacks and a screen-off broadcast on
 * the Application. getInstance() returns null until init() has run. mOnBackground starts true, so
 * the first resumed activity announces the foreground. The flag guards every notification, so each
 * switch is reported once.
 */
package com.u17173.gamehub;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.u17173.gamehub.logger.GameHubLogger;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public int mActivityCount;
    public boolean mOnBackground = true;
    public List<Listener> mListeners = new ArrayList<>(1);
    public static AppLifecycle sLifeCycle;

    public AppLifecycle(Application application) {
        // Registration happens in the constructor, so calling init() twice leaves a second
        // callback and a second receiver registered alongside the first.
        application.registerActivityLifecycleCallbacks(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 锁屏转入后台
                if (!mOnBackground) {
                    mOnBackground = true;
                    notifyIntoBackground();
                }
            }
        }, filter);
    }

    public static AppLifecycle getInstance() {
        return sLifeCycle;
    }

    public static AppLifecycle init(Application application) {
        sLifeCycle = new AppLifecycle(application);
        return sLifeCycle;
    }

    private void notifyIntoBackground() {
        // Listeners are called in the order they were added. add() does no duplicate check, so a
        // listener added twice is notified twice.
        for (Listener listener : mListeners) {
            listener.intoBackground();
        }
        GameHubLogger.getInstance().d("AppLifecycle", "notifyIntoBackground");
    }

    private void notifyIntoForeground() {
        for (Listener listener : mListeners) {
            listener.intoForeground();
        }
        GameHubLogger.getInstance().d("AppLifecycle", "notifyIntoForeground");
    }

    /**
     * 注册监听
     * @param listener
     */
    public void add(Listener listener) {
        mListeners.add(listener);
    }

    public boolean isOnBackground() {
        return mOnBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started minus stopped activities, the ones visible; a paused activity still
        // counts until it stops.
        mActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume after a screen-off also counts as a return to the foreground, because the
        // screen-off receiver set the flag without changing the activity count.
        if (mOnBackground) {
            mOnBackground = false;
            notifyIntoForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Background is only announced when the last started activity stops; moving from one
        // activity to another starts the next before the previous one stops.
        mActivityCount--;
        if (!mOnBackground && mActivityCount == 0) {
            mOnBackground = true;
            notifyIntoBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 生命周期监听
     */
    public interface Listener {

        /**
         * 转入后台
         */
        void intoBackground();

        /**
         * 转入前台
         */
        void intoForeground();
    }
}
