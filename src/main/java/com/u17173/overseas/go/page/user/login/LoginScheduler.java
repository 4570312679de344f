/*
 * Static hooks that complete or undo a login for the whole SDK. onLoginSuccess builds the result
 * for the app's login notifier from the user's token, the user agent and the app id. It then logs
 * analytics, may open one follow-up dialog and starts a token refresh check. onLoginFail and
 * onLogout both run cleanLoginInfo, and onLogout also tells the app's logout notifier. The class
 * keeps no state of its own and reads the OG173 and ActivityHolder singletons.
 */
package com.u17173.overseas.go.page.user.login;

import android.app.Activity;

import com.u17173.json.exception.ModelConvertException;
import com.u17173.overseas.go.ActivityHolder;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.UserAgent;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.exception.LoginException;
import com.u17173.overseas.go.model.LoginResult;
import com.u17173.overseas.go.model.LoginResultParams;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.page.user.UserPageDialog;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.page.user.UserTokenRefresher;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.passport.model.User;

public class LoginScheduler {

    /**
     * 清理登录相关信息：本地用户、第三方授权账号、token缓存时间
     */
    public static void cleanLoginInfo() {
        // Any exception is caught and printed, so cleanup never throws to its caller. A step that
        // throws skips the steps after it.
        try {
            DataManager.getInstance().logout();
            UserManager.getInstance().cleanUser();
            FacebookLogin.getInstance().logout();
            GoogleLogin.getInstance().logout(null);
            UserTokenRefresher.cleanCacheTokenTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后，初始化操作
     *
     * @param user 返回的用户信息
     */
    public static void onLoginSuccess(User user) {
        //设置账号信息
        LoginResultParams loginResultParams = new LoginResultParams(
                user.token,
                UserAgent.getInstance().getValue(),
                OG173.getInstance().getInitConfig().getAppId());

        // If converting the params to a LoginResult throws ModelConvertException, the notifier
        // receives onError with a LoginException instead. The events, dialogs and token refresh
        // are then skipped.
        try {
            // CP登录回调
            LoginResult loginResult = new LoginResult(loginResultParams.toJson());
            if (OG173.getInstance().getLoginNotifier() != null) {
                OG173.getInstance().getLoginNotifier().onSuccess(loginResult);
            }

            // With no current Activity, the events and dialogs are skipped but the token refresh
            // check still runs.
            Activity activity = ActivityHolder.getInstance().get();

            if (activity != null) {
                // 登录成功事件
                EventTracker.getInstance().onLoginSuccess(activity, user.name, user.isQuickLoginUser());

                // 注销弹窗
                if (user.isCancel) {
                    // The two dialogs are exclusive: an account marked isCancel gets the removal
                    // hint and never the bind-email hint.
                    EventTracker.getInstance().onEvent(activity, "\u8d26\u53f7\u6ce8\u9500\u63d0\u793a_\u663e\u793a\u63d0\u793a");
                    UserPageDialog userPageDialog = UserPageDialog.newInstance(activity, UserPageType.REMOVE_ACCOUNT_HINT);
                    userPageDialog.show();
                }
                // 游客登录未绑定邮箱监测
                else if (user.isQuickLoginUser() && StringUtil.isEmpty(user.email) && UserManager.getInstance().isTodayFirstQuickLogin()) {
                    // Shown only to quick-login users with an empty email, and only when
                    // isTodayFirstQuickLogin allows it. The dialog is made non-cancelable.
                    EventTracker.getInstance().onEvent(activity, "\u7ed1\u5b9a\u90ae\u7bb1\u63d0\u793a_\u663e\u793a\u63d0\u793a");
                    UserPageDialog userPageDialog = UserPageDialog.newInstance(activity, UserPageType.BIND_EMAIL_HINT);
                    userPageDialog.setCancelable(false);
                    userPageDialog.show();
                }
            }

            // 尝试自动刷新token
            UserTokenRefresher.refreshTokenIfNeed();
        } catch (ModelConvertException e) {
            e.printStackTrace();
            if (OG173.getInstance().getLoginNotifier() != null) {
                OG173.getInstance().getLoginNotifier().onError(new LoginException());
            }
        }
    }

    /**
     * 登录失败后，清理登录信息
     */
    public static void onLoginFail() {
        cleanLoginInfo();
    }

    /**
     * 账号注销后处理
     */
    public static void onLogout() {
        // Login data is cleared before the app's logout notifier is called.
        cleanLoginInfo();

        // CP注销回调
        if (OG173.getInstance().getLogoutNotifier() != null) {
            OG173.getInstance().getLogoutNotifier().onComplete();
        }

        Activity activity = ActivityHolder.getInstance().get();
        if (activity != null) {
            // 注销事件
            EventTracker.getInstance().onLogoutSuccess(activity);
        }
    }
}
