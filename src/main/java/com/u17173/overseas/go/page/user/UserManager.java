/*
 * Holds the logged-in user and the login history for the whole process, backed by OG173's cache
 * config. getUser loads the user lazily and keeps it in mUser, saveUser and cleanUser change
 * memory and cache together, and refreshUser fetches fresh data from the passport service and
 * merges it into the held user. Past login accounts are kept newest first and capped at five. A
 * stored day string tells whether a quick login has already happened today.
 */
package com.u17173.overseas.go.page.user;

import androidx.annotation.Nullable;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.ResponseException;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.util.TimeUtil;
import com.u17173.overseas.go.util.UserUtil;
import com.u17173.passport.model.PassportResult;
import com.u17173.passport.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserManager {

    //本地保存的key
    public static final String SAVE_KEY = "user";

    public static final String ACCOUNTS = "accounts";

    public static final String LATEST_LOGIN_USER_TYPE = "latest_login_user_type";

    public static final String QUICK_LOGIN_TIME = "quick_login_time";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static UserManager sUserManager;

    public User mUser;

    public static UserManager getInstance() {
        if (sUserManager == null) {
            sUserManager = new UserManager();
        }
        return sUserManager;
    }

    /**
     * Clears memory and cache together, so a later getUser reads the cache again instead of
     * returning the old user.
     */
    public void cleanUser() {
        mUser = null;
        OG173.getInstance().getCacheConfig().remove(SAVE_KEY);
    }

    /**
     * Does nothing when no list is stored; only the first matching entry is removed, and
     * saveLoginAccount keeps the list free of duplicates.
     */
    public void deleteLoginAccount(String account) {//删除登录账号
        List<String> accounts = OG173.getInstance().getCacheConfig().readObjects(ACCOUNTS, String.class);
        if (accounts != null) {
            accounts.remove(account);
            OG173.getInstance().getCacheConfig().saveObjects(ACCOUNTS, accounts);
        }
    }

    @Nullable
    public String getLatestLoginAccount() {//最后一次登录的账号
        // Index 0 is the newest account because saveLoginAccount inserts at the front.
        String[] accounts = getLoginAccounts();
        if (accounts.length == 0) {
            return null;
        }
        return accounts[0];
    }

    public String getLatestLoginUserType() {
        return OG173.getInstance().getCacheConfig().readString(LATEST_LOGIN_USER_TYPE, "");
    }

    public String[] getLoginAccounts() {//获取登录过的账号
        List<String> accounts = OG173.getInstance().getCacheConfig().readObjects(ACCOUNTS, String.class);
        String[] accountArray;
        // Never returns null: no stored list, or an empty one, gives a zero-length array.
        if (accounts == null || accounts.size() == 0) {
            accountArray = new String[0];
        } else {
            accountArray = new String[accounts.size()];
            accounts.toArray(accountArray);
        }
        return accountArray;
    }

    public User getUser() {
        // The cache is read only while mUser is null; if that read also yields null, the next call
        // tries the cache again.
        if (mUser == null) {
            mUser = OG173.getInstance().getCacheConfig().readObject(SAVE_KEY, User.class);
        }
        return mUser;
    }

    public boolean isTodayFirstQuickLogin() {
        String time = OG173.getInstance().getCacheConfig().readString(QUICK_LOGIN_TIME, "");
        if (StringUtil.isEmpty(time)) {
            return true;
        }
        // Only the text before the first space of TimeUtil.getTime() is compared, the same part
        // that refreshQuickLoginTime stores; an empty stored value counts as the first quick login
        // of the day.
        String todayTime = (TimeUtil.getTime().split(" ")[0]);
        return !time.equals(todayTime);
    }

    public void refreshQuickLoginTime() {
        String time = (TimeUtil.getTime().split(" ")[0]);
        OG173.getInstance().getCacheConfig().saveString(QUICK_LOGIN_TIME, time);
    }

    public void refreshUser(final RefreshUserCallback freshUserCallback) {//刷新用户
        // Without a held or cached user, no request is made and the caller gets onTokenInvalid.
        final User user = getUser();
        if (user == null) {
            if (freshUserCallback != null) {
                freshUserCallback.onTokenInvalid();
            }
        } else {
            ResponseCallback<PassportResult<User>> callback = new ResponseCallback<PassportResult<User>>() {
                @Override
                public void onSuccess(Response<PassportResult<User>> response) {
                    PassportResult<User> passportResult = response.getModel();
                    User mOtherUser = passportResult.data;
                    // The server copy is merged into the locally held user object rather than
                    // replacing it; saveUser then writes it back and sets cacheTime again.
                    UserUtil.updateUser(user, mOtherUser);
                    UserManager.getInstance().saveUser(user);
                    if (freshUserCallback != null) {
                        freshUserCallback.onSuccess(user);
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    throwable.printStackTrace();
                    // HTTP 401 is reported as onTokenInvalid and any other failure as onError;
                    // every call checks for a null callback, so callers may pass null.
                    if (throwable instanceof ResponseException && ((ResponseException) throwable).getCode() == 401) {//token无效
                        if (freshUserCallback != null) {
                            freshUserCallback.onTokenInvalid();
                        }
                    } else {
                        if (freshUserCallback != null) {
                            freshUserCallback.onError(throwable);
                        }
                    }
                }
            };
            DataManager.getInstance().getPassportService().getUser(callback);
        }
    }

    public void saveLoginAccount(String account) {//保存登录过的账号
        List<String> accounts = OG173.getInstance().getCacheConfig().readObjects(ACCOUNTS, String.class);
        if (accounts == null) {
            accounts = new ArrayList<>(5);
        }
        // Example: with [a,b,c,d,e] stored, saving c gives [a,b,d,e] and then [c,a,b,d,e]; saving
        // f drops e at index 4, giving [f,a,b,c,d], so the list never exceeds five.
        accounts.remove(account);
        if (accounts.size() >= 5) {
            accounts.remove(4);
        }
        accounts.add(0, account);
        OG173.getInstance().getCacheConfig().saveObjects(ACCOUNTS, accounts);
    }

    public void saveUser(User user) {//保存用户
        mUser = user;
        // The user passed in must not be null; its cacheTime is set in place, in seconds, before
        // it is cached and its type is recorded as the latest login type.
        mUser.cacheTime = TimeUtil.getCurrentTimeSecondValue();
        OG173.getInstance().getCacheConfig().saveObject(SAVE_KEY, user);
        OG173.getInstance().getCacheConfig().saveString(LATEST_LOGIN_USER_TYPE, user.type);
    }

    /**
     * refreshUser reports through these: onSuccess with the merged user, onTokenInvalid when there
     * is no user or the server answers 401, and onError for other failures.
     */
    public interface RefreshUserCallback {

        /**
         * 刷新用户信息
         * @param user 用户信息
         */
        void onSuccess(User user);

        void onError(Throwable throwable);

        void onTokenInvalid();

    }

}
