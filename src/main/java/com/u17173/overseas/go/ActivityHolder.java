/*
 * Keeps a weak reference to the current Activity behind a lazily created shared instance, so other
 * code can reach the Activity without keeping it alive.
 */
package com.u17173.overseas.go;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;

public class ActivityHolder {

    public static ActivityHolder sActivityHolder;

    public static ActivityHolder getInstance() {
        if (sActivityHolder == null) {
            sActivityHolder = new ActivityHolder();
        }

        return sActivityHolder;
    }

    public WeakReference<Activity> mActivityRef;

    public void clean() {
        if (mActivityRef != null) {
            mActivityRef.clear();
        }
    }

    /**
     * Returns null if set() was never called, the Activity was collected, it is finishing, or, on
     * API 17 and later where isDestroyed exists, it is destroyed.
     */
    public Activity get() {
        if (mActivityRef == null) {
            return null;
        }
        Activity activity = mActivityRef.get();
        return activity == null ? null :
                activity.isFinishing() ? null :
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() ? null :
                                mActivityRef.get();
    }

    public void set(Activity activity) {
        mActivityRef = new WeakReference<Activity>(activity);
    }

}
