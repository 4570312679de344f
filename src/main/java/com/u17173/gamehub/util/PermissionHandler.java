/*
 * Runs a runtime permission request for a set of permissions and reports one granted or denied
 * result to a Callback. requestPermissions starts the flow. The hosting activity must forward its
 * onRequestPermissionsResult and onResume calls here, because the outcome is checked there.
 * startRequest marks an active request, and toSettings marks a trip to the app settings screen.
 * While permissions are still missing, mRequestMode decides whether to give up, show a tip dialog
 * that asks again, or send the user to settings and check again on resume.
 */
package com.u17173.gamehub.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.u17173.gamehub.GameHub;

public class PermissionHandler {
    public Callback mCallback;
    public String[] mPermissions;
    public boolean startRequest;
    public boolean toSettings;
    public String mTip;
    /**
     * Holds REQUEST_ONCE, REQUEST_MULTIPLE or REQUEST_FORCE; the two-argument constructor takes it
     * from the GameHub init config.
     */
    public int mRequestMode;
    
    public PermissionHandler(String[] permissions, String tip) {
        mPermissions = permissions;
        mTip = tip;
        mRequestMode = GameHub.getInstance().getInitConfig().permissionRequestMode;
    }
    
    public PermissionHandler(String[] permissions, String tip, int requestMode) {
        mPermissions = permissions;
        mTip = tip;
        mRequestMode = requestMode;
    }
    
    public boolean hasPermission(Activity activity, String p) {
        return ActivityCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * An empty permission array counts as granted, so such a handler completes at once.
     */
    public boolean hasPermissions(Activity activity) {
        for (String p : mPermissions) {
            if (!hasPermission(activity, p)) {
                return false;
            }
        }
        return true;
    }
    
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive while no request is active are ignored; requestCode and the result
        // arrays are not read, and the permissions are checked again directly.
        if (startRequest) {
            if (hasPermissions(activity)) {
                onComplete(true);
                return;
            }
            
            // In REQUEST_ONCE mode any denial after the system dialog ends the flow with false.
            if (mRequestMode == REQUEST_ONCE) {
                onComplete(false);
                return;
            }
            
            // REQUEST_MULTIPLE stops with false once some denied permission no longer gets a
            // rationale from the system; in every other case, including all REQUEST_FORCE denials,
            // the tip dialog is shown.
            if (rejectShowPermissions(activity) && mRequestMode == REQUEST_MULTIPLE) {
                onComplete(false);
            } else {
                showTipDialog(activity);
            }
        }
    }
    
    public void onResume(Activity activity) {
        // This acts only after the tip dialog opened the settings screen; the flag is cleared
        // first so that a later resume does not check again.
        if (startRequest && toSettings) {
            toSettings = false;
            if (hasPermissions(activity)) {
                onComplete(true);
            } else {
                showTipDialog(activity);
            }
        }
    }
    
    public void requestPermissions(Activity activity, Callback callback) {
        mCallback = callback;
        internalRequestPermissions(activity);
    }
    
    private void internalRequestPermissions(Activity activity) {
        if (hasPermissions(activity)) {
            onComplete(true);
            return;
        }
        
        // The request code is always 0; setting startRequest is what lets
        // onRequestPermissionsResult act on the result.
        ActivityCompat.requestPermissions(activity, mPermissions, 0);
        startRequest = true;
    }
    
    private void onComplete(boolean granted) {
        if (mCallback != null) {
            mCallback.onComplete(granted);
        }
        // Clearing startRequest after the callback ends the flow, so later results and resumes are
        // ignored until a new request starts.
        startRequest = false;
    }
    
    private boolean rejectShowPermission(Activity activity, String p) {
        if (hasPermission(activity, p)) {
            return false;
        }
        
        // A denied permission for which the system shows no rationale counts as blocked from the
        // system dialog.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
    }
    
    private boolean rejectShowPermissions(Activity activity) {
        for (String p : mPermissions) {
            if (rejectShowPermission(activity, p)) {
                return true;
            }
        }
        return false;
    }
    
    private void showTipDialog(Activity activity) {
        showTipDialog(activity, "必要权限提示", mTip, null, null);
    }
    
    private void showTipDialog(final Activity activity, String title, String message, String negativeBtnText, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        
        dialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If some permission is blocked, REQUEST_MULTIPLE gives up with false, while the
                // other modes open this app's settings page and set toSettings so that onResume
                // checks again. If none is blocked, the system request is simply issued again.
                if (rejectShowPermissions(activity)) {
                    if (mRequestMode == REQUEST_MULTIPLE) {
                        onComplete(false);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        toSettings = true;
                    }
                } else {
                    internalRequestPermissions(activity);
                }
            }
        });
        
        // The negative button is added only with a non-empty label. The one-argument overload
        // passes null, so its non-cancelable dialog can only be left through the positive button.
        if (com.u17173.http.util.StringUtil.isNotEmpty(negativeBtnText)) {
            dialog.setNegativeButton(negativeBtnText, onClickListener);
        }
        dialog.setCancelable(false);
        dialog.show();
    }
    
    public interface Callback {
        void onComplete(boolean granted);
    }
    
    /**
     * These are compared against mRequestMode; any other value behaves like REQUEST_FORCE in the
     * checks above.
     */
    public static int REQUEST_ONCE = 0;
    public static int REQUEST_MULTIPLE = 1;
    public static int REQUEST_FORCE = 2;
}
