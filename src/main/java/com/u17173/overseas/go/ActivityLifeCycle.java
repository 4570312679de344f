/*
 * Callbacks mirroring an Activity's lifecycle, results and permission replies; OG173 implements
 * them and forwards each call to the observers registered with it.
 */
package com.u17173.overseas.go;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 生命周期.
 */
public interface ActivityLifeCycle {

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
