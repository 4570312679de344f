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

    /**
     * Registers for activity callbacks and for screen-off broadcasts for the life of the
     * application; nothing here unregisters either.
     */
    public AppLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 锁屏转入后台
                if (!mOnBackground) {
                    // Screen-off counts as going to background, but only once; the flag check
                    // stops a second notification.
                    mOnBackground = true;
                    notifyIntoBackground();
                }
            }
        }, filter);
    }

    public static AppLifecycle getInstance() {
        return sLifeCycle;
    }

    /**
     * Each call replaces the shared instance and registers the callbacks and receiver again, so
     * call it once per process.
     */
    public static AppLifecycle init(Application application) {
        sLifeCycle = new AppLifecycle(application);
        return sLifeCycle;
    }

    private void notifyIntoBackground() {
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
        // Counts created minus destroyed activities, not visible ones; a paused activity still
        // counts.
        mActivityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Foreground is announced on the first resume after being in background, so resuming
        // between activities does not repeat it.
        if (mOnBackground) {
            mOnBackground = false;
            notifyIntoForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Background is only announced when exactly one activity exists; with several alive,
        // pausing one does not count as background.
        if (!mOnBackground && mActivityCount == 1) {
            mOnBackground = true;
            notifyIntoBackground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Balances the increment in onActivityCreated; callbacks registered after an activity was
        // created can make the count drop below the real number.
        mActivityCount--;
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
