/*
 * Keeps a server-clock timestamp, in shared preferences, of when the login token was last cached
 * or refreshed, and uses it to decide when to ask the passport service for a new token.
 * refreshTokenIfNeed reads the stored time. When none is stored it records the current time
 * instead of refreshing; otherwise it calls refreshToken once the elapsed time reaches the
 * configured period. A successful refresh writes the new authorization into the saved user and
 * DataManager, then restamps the time so the period restarts, while a failed refresh keeps the old
 * timestamp.
 */
package com.u17173.overseas.go.page.user;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.util.TimeUtil;
import com.u17173.passport.model.Login;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

/**
 * @Description token 定时刷新机制
 */
public class UserTokenRefresher {
    public static final String TAG = "UserTokenRefresher";
    public static final String TOKEN_CACHE_TIME = "token_cache_time";

    /**
     * 缓存Token缓存时间
     */
    public static void cacheTokenTime() {
        long time = TimeUtil.getCurrentServerTimeMillis();
        OG173.getInstance().getSpConfig().saveLong(TOKEN_CACHE_TIME, time);
        OG173Logger.getInstance().d(TAG, "cacheTokenTime time=" + time);
    }

    /**
     * 清除缓存Token缓存时间
     */
    public static void cleanCacheTokenTime() {
        // After removal, the next refreshTokenIfNeed reads 0 and only restarts the clock rather
        // than refreshing.
        OG173.getInstance().getSpConfig().remove(TOKEN_CACHE_TIME);
        OG173Logger.getInstance().d(TAG, "cleanCacheTokenTime");
    }

    /**
     * 触发Token定向刷新
     */
    public static void refreshToken() {
        DataManager.getInstance().getPassportService().refreshToken(new ResponseCallback<PassportResult<Login>>() {
            @Override
            public void onSuccess(Response<PassportResult<Login>> response) {
                OG173Logger.getInstance().d(TAG, "Token刷新成功");
                User user = UserManager.getInstance().getUser();
                // Without a logged-in user the new token is dropped and the timestamp is not
                // renewed.
                if (user != null) {
                    String authorization = response.getModel().data.getAuthorization();
                    user.token = authorization;
                    UserManager.getInstance().saveUser(user);
                    DataManager.getInstance().setAuthorization(authorization);
                    // 更新刷新时间
                    cacheTokenTime();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Failure is only logged, so the old timestamp stays and the next check past the
                // period calls refresh again.
                OG173Logger.getInstance().d(TAG, "Token刷新失败");
            }
        });
    }

    /**
     * 触发Token定向刷新
     */
    public static void refreshTokenIfNeed() {
        // A missing key reads as 0, so the first check with no stored time only starts the clock
        // and never refreshes.
        long time = OG173.getInstance().getSpConfig().readLong(TOKEN_CACHE_TIME, 0);
        if (time <= 0) {
            cacheTokenTime();
        } else {
            long defaultTokenRefreshPeriod = OG173.getInstance().getInitConfig().tokenRefreshPeriod;
            long refreshPeriod = TimeUtil.getCurrentServerTimeMillis() - time;
            // Both sides are milliseconds from the server clock; with a period of 3600000 and a
            // time stored 3700000 ms ago, 3700000 >= 3600000 triggers a refresh.
            if (refreshPeriod >= defaultTokenRefreshPeriod) {
                OG173Logger.getInstance().d(TAG, "触发Token刷新 value=" + refreshPeriod);
                refreshToken();
            }
        }
    }

}
