/*
 * Keeps a weak reference to the most recently set activity, so other code can reach it without
 * keeping it alive. get() returns that activity only while it is neither finishing nor, where the
 * API level allows the check, destroyed.
 */
package com.u17173.gamehub;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * 持有当前Activity的弱引用
 */
public class ActivityHolder {

    public static ActivityHolder instance;
    public WeakReference<Activity> activityRef;

    public static ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void clean() {
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    public Activity get() {
        Activity activity = activityRef == null
                ? null
                : activityRef.get();
        // Below API 17 only the finishing check applies. The last branch reads the weak reference
        // again rather than returning the local.
        return activity == null
                ? null
                : activity.isFinishing()
                ? null
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()
                ? null
                : activityRef.get();
    }
}
