// Stand-in for the Facebook Android SDK (login part), written from the callers in this tree
// (FacebookLogin, LoginPresenter, AccountManagePresenter, EventExceptionHandler). Only the members they call.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Signs in the account named by the system property "stubs.facebook.account" (token
 * "fb-token-" + account) and cancels when it is unset or empty. There is no Facebook activity: the
 * result goes straight to the registered callback, posted to the main looper.
 */
public class LoginManager {

    private static final String TAG = "stub.Facebook";
    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored; the SDK routes login results through it.
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i(TAG, "logInWithReadPermissions " + permissions);
        // Permissions and activity are ignored; the SDK opens its own login screen.
        deliverLoginResult();
    }

    public void reauthorizeDataAccess(Activity activity) {
        Log.i(TAG, "reauthorizeDataAccess");
        deliverLoginResult();
    }

    public void logOut() {
        Log.i(TAG, "logOut");
        AccessToken.setCurrentAccessToken(null);
    }

    private void deliverLoginResult() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String account = System.getProperty("stubs.facebook.account");
                FacebookCallback<LoginResult> callback = mCallback;
                if (account == null || account.isEmpty()) {
                    Log.i(TAG, "login cancelled (stubs.facebook.account unset)");
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else {
                    AccessToken token = new AccessToken("fb-token-" + account);
                    AccessToken.setCurrentAccessToken(token);
                    Log.i(TAG, "login success account=" + account);
                    if (callback != null) {
                        callback.onSuccess(new LoginResult(token));
                    }
                }
            }
        });
    }
}
