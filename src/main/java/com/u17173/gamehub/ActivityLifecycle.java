/*
 * Lists the activity callbacks that a host activity forwards to the SDK, each receiving the
 * activity it came from. GameHub implements it and passes each call on to the platform, the
 * plugins and the event tracker.
 */
package com.u17173.gamehub;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity生命周期
 */
public interface ActivityLifecycle {

    void onCreate(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
