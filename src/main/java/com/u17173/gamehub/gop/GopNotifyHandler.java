/*
 * Static entry points that a platform calls to report login, pay and logout outcomes, each relayed
 * to the matching GameHub notifier. Most relays are posted to the main thread. Login success is
 * different: it verifies the channel token with the server behind a loading dialog and forwards
 * the result only if no cancel, error, logout or newer login happened meanwhile. sIsLogout and
 * sLoginCount hold that shared state: login success clears the flag and bumps the counter, while
 * cancel, login error and both logout outcomes set the flag.
 */
package com.u17173.gamehub.gop;

import android.app.Activity;

import com.u17173.gamehub.ActivityHolder;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.MainThreadController;
import com.u17173.gamehub.announce.AnnounceManager;
import com.u17173.gamehub.data.DataManager;
import com.u17173.gamehub.data.model.Login;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.event.GameHubEventTracker;
import com.u17173.gamehub.exception.LoginException;
import com.u17173.gamehub.exception.LogoutException;
import com.u17173.gamehub.exception.PayException;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.model.LoginResult;
import com.u17173.gamehub.view.LoadingDialog;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;

public class GopNotifyHandler {

    /**
     * Set by login cancel, login error and both logout outcomes, cleared by login success; a
     * pending token verification checks it so a stale result is not delivered.
     */
    public static volatile boolean sIsLogout;

    /**
     * Counts the logins, so that a verification finishing after a newer login is ignored.
     */
    public static volatile int sLoginCount;

    public static void onLoginSuccess(String channelUserId, String channelUserName, String token) {
        sIsLogout = false;
        // Example: two quick logins take numbers 1 and 2; when the first verification returns, 1
        // != 2 and its result is dropped.
        final int login = ++sLoginCount;
        final Activity activity = ActivityHolder.getInstance().get();
        // Without a current activity no dialog can be shown, so verification is skipped and no
        // notifier is called at all.
        if (activity != null) {
            final LoadingDialog progressDialog = new LoadingDialog(activity);
            progressDialog.show();
            // Read once so the same value goes to the server and into the LoginResult.
            final String channelId = GameHubExtend.getInstance().getChannelId();
            //执行Token验证逻辑
            DataManager.getInstance().getDataService().login(channelUserId,
                    channelUserName, token, channelId, new ResponseCallback<Result<Login>>() {
                        @Override
                        public void onFail(Throwable t) {
                            // Verification failure is reported with code 0, called directly in
                            // this callback rather than posted to the main thread; as on success,
                            // it is ignored after a cancel, logout or newer login.
                            if (!sIsLogout && login == sLoginCount) {
                                GameHub.getInstance().getLoginNotifier().onError(
                                        new LoginException(0, "gp173 login fail", t));
                            }
                            // Dismissed whether or not the error was delivered.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Response<Result<Login>> response) {
                            // Dismissed first so the dialog closes even when the result is then
                            // ignored.
                            progressDialog.dismiss();
                            //如果来不及取消,通过一个flag判断, 如果此时已经执行了取消,则无视
                            if (sIsLogout || login != sLoginCount) {
                                return;
                            }
                            LoginResult loginResult = new LoginResult();
                            // The game receives the server-issued access token and the channel id,
                            // not the channel's own token.
                            loginResult.accessToken = response.getModel().data.accessToken;
                            loginResult.channelId = channelId;
                            // Like the failure path, success is delivered from the HTTP callback
                            // directly, not through postToMainThread.
                            GameHub.getInstance().getLoginNotifier().onSuccess(loginResult);
                            GameHubEventTracker.getInstance().onLoginSuccess();
                            //登录成功获取公告
                            AnnounceManager.fetchAnnouncements();
                        }
                    });
        }
    }

    /**
     * The flag is set before posting, so a verification still in flight is ignored even if its
     * response arrives before the posted cancel runs.
     */
    public static void onLoginCancel() {
        sIsLogout = true;
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().getLoginNotifier().onCancel();
            }
        });
    }

    /**
     * Wraps the platform's throwable as the cause of a LoginException with code 0, the same form
     * the verification failure uses.
     */
    public static void onLoginError(final Throwable t) {
        sIsLogout = true;
        //错误转换
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                LoginException e = new LoginException(0, "gp173 login fail", t);
                GameHub.getInstance().getLoginNotifier().onError(e);
            }
        });
    }

    /**
     * Success is relayed and then tracked; cancel and error are relayed without tracking.
     */
    public static void onPaySuccess() {
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().getPayResultNotifier().onSuccess();
                GameHubEventTracker.getInstance().onPaySuccess();
            }
        });
    }

    public static void onPayCancel() {
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().getPayResultNotifier().onCancel();
            }
        });
    }

    /**
     * Passed through unchanged, so its code is whatever the platform set.
     */
    public static void onPayError(final PayException e) {
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().getPayResultNotifier().onError(e);
            }
        });
    }

    /**
     * The flag is set even though logout failed, so any pending login verification is still
     * discarded.
     */
    public static void onLogoutError(final LogoutException e) {
        sIsLogout = true;
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().getLogoutNotifier().onError(e);
            }
        });
    }

    public static void onLogoutSuccess() {
        sIsLogout = true;
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().getLogoutNotifier().onSuccess();
                GameHubEventTracker.getInstance().onLogoutSuccess();
            }
        });
    }
}
