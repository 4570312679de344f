/*
 * Wraps the Facebook SDK login flow behind a lazily created shared instance that holds one pending
 * callback. The constructor registers a single result handler with LoginManager through a
 * CallbackManager. login stores the caller's callback and activity, then either reports a
 * still-valid cached token at once or starts a read-permission login. The host activity must
 * forward onActivityResult so the CallbackManager can deliver the result to that handler, which
 * reports success, cancel or a final error and then clears the pending callback. Authorization
 * errors first trigger a bounded number of reauthorization attempts.
 */
package com.u17173.overseas.go.page.user.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class FacebookLogin {

    public interface LoginCallback {

        /**
         * 登录成功
         *
         * @param accessToken Facebook accessToken
         */
        void onSuccess(AccessToken accessToken);

        void onCancel();

        void onError(FacebookException exception);
    }

    public static FacebookLogin sFacebookLogin;
    public CallbackManager mCallbackManager;
    public LoginCallback mCallback;
    public WeakReference<Activity> mActivity;
    /**
     * Counts reauthorization attempts and is reset to 0 on success, on cancel and on a reported
     * error. With the <= 3 check, attempts happen at counts 0, 1, 2 and 3, so four consecutive
     * authorization errors trigger reauthorization and the fifth is reported.
     */
    public int mExceptionCount = 0;

    public FacebookLogin() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(
            mCallbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    mExceptionCount = 0;
                    if (mCallback != null) {
                        mCallback.onSuccess(loginResult.getAccessToken());
                        // Cleared after use, so a later result that arrives without a new login
                        // call reaches no callback.
                        mCallback = null;
                    }
                }

                @Override
                public void onCancel() {
                    mExceptionCount = 0;
                    if (mCallback != null) {
                        mCallback.onCancel();
                        mCallback = null;
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    // A retry also needs an activity reference, which is only set once login has
                    // been called.
                    if (exception instanceof FacebookAuthorizationException
                        && mExceptionCount <= 3
                        && mActivity != null) {
                        LoginManager.getInstance().reauthorizeDataAccess(mActivity.get());
                        mExceptionCount++;
                    } else {
                        mExceptionCount = 0;
                        if (mCallback != null) {
                            mCallback.onError(exception);
                            mCallback = null;
                        }
                    }

                }
            });
    }

    /**
     * Created on the first call. Its constructor registers the SDK callback once, so every login
     * shares one CallbackManager.
     */
    public static FacebookLogin getInstance() {
        if (sFacebookLogin == null) {
            sFacebookLogin = new FacebookLogin();
        }
        return sFacebookLogin;
    }

    /**
     * 登录
     *
     * @param activity 当前Activity
     * @param callback 监听器
     */
    public void login(Activity activity, LoginCallback callback) {
        mCallback = callback;
        // Held weakly, so the shared instance does not keep the activity alive for the
        // reauthorization path.
        mActivity = new WeakReference<>(activity);

        // 先检查下 Facebook SDK 是否存在有效 token
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A non-expired cached token short-circuits the flow: the callback receives it directly
        // and no login UI is started.
        if (accessToken != null && !accessToken.isExpired()) {
            callback.onSuccess(accessToken);
            return;
        }

        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    /**
     * 登出
     */
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    /**
     * 在 {@link Activity#onActivityResult(int, int, Intent)} 中调用此方法
     *
     * @param requestCode 同 {@link Activity#onActivityResult(int, int, Intent)}
     * @param resultCode  同 {@link Activity#onActivityResult(int, int, Intent)}
     * @param data        同 {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the handler registered in the constructor never receives the
        // login result.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
