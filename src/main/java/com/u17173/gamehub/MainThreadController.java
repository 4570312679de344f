package com.u17173.gamehub;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务投递
 */
public class MainThreadController {

    public static volatile MainThreadController sInstance;

    /**
     * Bound to the main looper, so init() may run on any thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public static void init() {
        getInstance();
    }

    /**
     * Also creates the instance when init() has not run yet.
     */
    public static MainThreadController getInstance() {
        if (sInstance == null) {
            synchronized (MainThreadController.class) {
                if (sInstance == null) {
                    sInstance = new MainThreadController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Always posts, even from the main thread, so the task runs after the current one.
     */
    public void postToMainThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
