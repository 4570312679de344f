/*
 * Wraps Google Sign-In behind a lazily created shared instance. The constructor builds options
 * that request an ID token, using the value from the init config, together with the email, and
 * creates a client from the activity held by ActivityHolder. login starts the sign-in activity
 * with RC_SIGN_IN and keeps the callback. The host activity then forwards onActivityResult, which
 * turns the returned intent into an account task and reports success, cancel or error once before
 * clearing the callback. logout signs out and passes the resulting task on.
 */
package com.u17173.overseas.go.page.user.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.OG173;

/**
 * Google 登录
 */
public class GoogleLogin {

    public static final String TAG = "GoogleLogin";

    public interface LoginCallback {

        void onSuccess(GoogleSignInAccount account);

        void onCancel();

        void onError(ApiException e);
    }

    public interface LogoutCallback {

        void onComplete(Task<Void> task);
    }

    /**
     * onActivityResult compares against this code to recognize the sign-in result and ignores any
     * other request code.
     */
    public static final int RC_SIGN_IN = 9001;

    public static GoogleLogin sGoogleLogin;

    public GoogleSignInClient mGoogleSignInClient;

    /**
     * Set by login and cleared after a single result is delivered.
     */
    public LoginCallback mCallback;

    public GoogleLogin() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(OG173.getInstance().getInitConfig().googleAuthToken)
            .requestEmail()
            .build();

        // The client is created only if an activity is held at construction time. Because the
        // instance is cached, that moment is the first getInstance call.
        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        }
    }

    public static GoogleLogin getInstance() {
        if (sGoogleLogin == null) {
            sGoogleLogin = new GoogleLogin();
        }
        return sGoogleLogin;
    }


    /**
     * 登录
     */
    public void login(LoginCallback callback) {
        Activity activity = ActivityHolder.getInstance().get();
        // With no current activity the call returns silently, and the callback is neither stored
        // nor invoked.
        if (activity == null) {
            return;
        }
        
        mCallback = callback;
        // The result goes to the activity's onActivityResult, which has to forward it to this
        // class.
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * 登出
     *
     * @param callback 结果
     */
    public void logout(LogoutCallback callback) {
        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // 不管成功失败都会回调
                if (callback != null) {
                    callback.onComplete(task);
                }
            }
        });
    }

    /**
     * Does nothing when no callback is pending, so a result that arrives without a matching login
     * call is dropped.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        if (mCallback != null) {
            try {
                // getResult rethrows a failed task as ApiException, which splits success and
                // failure into the two branches.
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                mCallback.onSuccess(account);
                mCallback = null;
            } catch (ApiException e) {
                // google sdk 取消抛出的是异常
                if (e.getStatusCode() == 12501) {
                    // Status 12501 is reported as a cancel, and every other status code goes to
                    // onError.
                    mCallback.onCancel();
                } else {
                    mCallback.onError(e);
                }
                // Cleared in both branches, so each sign-in delivers exactly one result.
                mCallback = null;
            }
        }
    }

    /**
     * 在 {@link Activity#onActivityResult(int, int, Intent)} 中调用此方法
     *
     * @param requestCode 同 {@link Activity#onActivityResult(int, int, Intent)}
     * @param resultCode  同 {@link Activity#onActivityResult(int, int, Intent)}
     * @param data        同 {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
}
