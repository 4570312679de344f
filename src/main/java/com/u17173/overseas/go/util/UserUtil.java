/*
 * Account helpers that copy a user's profile fields and log out. Logout asks the passport service
 * to end the session only when UserManager holds a user. On every path (no user, a failed request
 * or a successful one) it runs LoginScheduler.onLogout and then the optional callback.
 */
package com.u17173.overseas.go.util;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.page.user.login.LoginScheduler;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

public class UserUtil {

    public interface LogoutCallback {
        void onComplete();
    }

    /**
     * 根据 source 的值更新 target 的字段值。
     *
     * @param target 目标。
     * @param source 源。
     */
    public static void updateUser(User target, User source) {
        // Only these six fields are copied; any other field of target keeps its value.
        target.name = source.name;
        target.email = source.email;
        target.mobile = source.mobile;
        target.type = source.type;
        target.social = source.social;
        target.isCancel = source.isCancel;
    }

    /**
     * 注销账号。
     *
     * @param callback 完成。
     */
    public static void logout(final LogoutCallback callback) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            LoginScheduler.onLogout();
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            DataManager.getInstance().getPassportService().logout(new ResponseCallback<PassportResult>() {

                @Override
                public void onFail(Throwable e) {
                    LoginScheduler.onLogout();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccess(Response<PassportResult> response) {
                    LoginScheduler.onLogout();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
