// Stand-in for the Android Support Library's ActivityCompat (android.support.v4.app.ActivityCompat),
// written from the caller in this tree (PermissionHandler). Only the members it calls; each hands on
// to the framework's Activity method.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    private ActivityCompat() {
    }

    public static int checkSelfPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
