/*
 * Connects the game's account calls to the GameHub SDK: login, logout, role updates, event
 * tracking, pre-registration, review, customer service, account management and Crashlytics keys.
 * The constructor makes the newest instance the static singleton, joins PluginWrapper's listener
 * list and installs the login and logout notifiers. Those notifiers drive mLoginState and fill the
 * token and session fields that the getters return. Results reach the game through
 * UserWrapper.onActionResult: 0 login success, 1 login failed, 2 logout success, 3 already logging
 * in. Most role methods parse roleId, roleName, roleLevel, zoneId and zoneName into a Role, then
 * post the SDK call to the main thread; a JSON error is logged and the call is dropped.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.event.GameHubEventTracker;
import com.u17173.gamehub.exception.LoginException;
import com.u17173.gamehub.exception.LogoutException;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.extend.PreRegisterCallback;
import com.u17173.gamehub.extend.RealNameInfoCallback;
import com.u17173.gamehub.model.LoginResult;
import com.u17173.gamehub.model.RealNameInfo;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.notifier.LoginNotifier;
import com.u17173.gamehub.notifier.LogoutNotifier;
import com.u17173.gamehub.plugin.CustomerServicePlugin;
import com.u17173.gamehub.plugin.PluginManager;
import com.u17173.gamehub.plugin.ReviewPlugin;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GHUser implements InterfaceUser, PluginListener {

    private static final String LOG_TAG = "GHUser";
    private static boolean bDebug = true;
    private static boolean bInited = false;

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
    }

    private static Activity mContext;

    /**
     * Overwritten by each constructor call, so getInstance returns the newest instance, or null
     * before any has been built.
     */
    private static GHUser s_instance = null;

    /**
     * Goes from None to Logining in login(), then to Logined on login success. It returns to None
     * on login cancel or error, on logout success or error, and in configDeveloperInfo.
     */
    private LoginState mLoginState = LoginState.None;
    /**
     * Both stay empty until the first login success and are not cleared on logout, so the getters
     * keep returning the last values.
     */
    private String mAuthKey = "";
    private String mSessionId = "";
    private String channelId = "";
    private String userName = "";
    /**
     * Counts login errors since the last success or the last reported failure; between callbacks
     * it holds only 0 or 1.
     */
    private int mLoginErrorCount = 0;

    public static GHUser getInstance() {
        return s_instance;
    }

    // 构造函数
    public GHUser(Context context) {
        s_instance = this;
        mContext = (Activity) context;
        // Joins PluginWrapper's listener list; onDestroy removes it again.
        PluginWrapper.addListener(this);

        GameHub.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
                // A cancel reopens login at once and sends the game no result, so each dismissal
                // of the login screen brings it back.
                mLoginState = LoginState.None;
                login();
            }

            @Override
            public void onError(LoginException e) {
                LogD("login faild reason=" + e.getMessage());
                mLoginState = LoginState.None;
                // An error retries right away once; an error again before a login succeeds is
                // passed to the game (code 1) instead, so an error that keeps recurring does not
                // loop here.
                if (mLoginErrorCount++ == 0) {
                    login();
                } else {
                    mLoginErrorCount = 0;
                    UserWrapper.onActionResult(GHUser.this, 1, "login failed");
                }
            }

            @Override
            public void onSuccess(LoginResult result) {
                LogD("login success result=" + result.toString());
                mLoginState = LoginState.Logined;
                mLoginErrorCount = 0;
                // For example, a channelId of "abc" gives the session "gh_abc"; the token becomes
                // "access_token=" followed by the raw access token.
                mSessionId = "gh_" + result.channelId;
                mAuthKey = "access_token=" + result.accessToken;
                channelId = result.channelId;
                // The game hears of success before the Crashlytics keys are set. When getUser
                // returns null, no keys are set.
                UserWrapper.onActionResult(GHUser.this, 0, "login success");
                //设置 firebase key
                User user = GameHub.getInstance().getUser();
                if(user != null){
                    FirebaseCrashlytics.getInstance().setCustomKey("17173_user_id", user.id);
                    FirebaseCrashlytics.getInstance().setCustomKey("17173_user_name", user.name);
                }
            }
        });

        GameHub.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onError(LogoutException e) {
                // A failed logout still marks the user as logged out locally, but no result code
                // is sent to the game.
                mLoginState = LoginState.None;
            }

            @Override
            public void onSuccess() {
                mLoginState = LoginState.None;
                UserWrapper.onActionResult(GHUser.this, 2, "logout success");
            }
        });
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        // Expects a "debug" entry; only the exact value "true" turns logging on. The login state
        // is reset so that a fresh login can start.
        setDebugMode(cpInfo.get("debug").equals("true"));
        LogD("initDeveloperInfo invoked " + cpInfo.toString());
        mLoginState = LoginState.None;
    }

    /**
     * Reports the role to GameHub with the ROLE_CREATE timing. setRoleInfo and updateRoleLevel
     * take the same path with the enter-game and level-up timings.
     */
    public void createRole(JSONObject roleInfo) {
        LogD("createRole:" + roleInfo.toString());

        try {
            // The Role is built on the calling thread. A missing key or a non-integer roleLevel
            // throws JSONException before anything is posted, so nothing reaches GameHub.
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");

            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // 创建角色的回调
                    GameHub.getInstance().updateRole(mContext, role, RoleUpdateTimingEnum.ROLE_CREATE);
                }
            });
        } catch (JSONException e) {
            LogE("createRole error", e);
        }
    }

    /**
     * Asks for real-name info only when GameHubExtend reports support for it. The real-name flag
     * and age are only logged; nothing is sent back to the game.
     */
    public void doAntiAddictionQuery() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameHubExtend.getInstance().isSupportAuthRealName()) {

                    GameHubExtend.getInstance().authRealName(mContext, false, new RealNameInfoCallback() {
                        @Override
                        public void onComplete(RealNameInfo realNameInfo) {
                            LogD("实名信息: \nisRealName=" + realNameInfo.isRealName + "\nage=" + realNameInfo.age);
                        }
                    });
                }
            }
        });
    }

    @Override
    public String getAccessToken() {
        // The "access_token=" form built on login success, or an empty string before any login has
        // succeeded.
        return mAuthKey;
    }

    @Override
    public String getPluginVersion() {
        return "1.0";
    }

    @Override
    public String getSDKVersion() {
        return "1.0";
    }

    @Override
    public String getSessionID() {
        return mSessionId;
    }

    /**
     * Returns JSON such as {"userId":"42","deviceId":"d1"}. An empty string means no current user
     * or a JSON error.
     */
    public String getUserInfo() {
        User user = GameHub.getInstance().getUser();
        if (user != null) {
            String userId = user.id;
            String deviceId = GameHub.getInstance().getDeviceId();
            JSONObject obj = new JSONObject();
            try {
                obj.put("userId", userId);
                obj.put("deviceId", deviceId);
                return obj.toString();
            } catch (JSONException e) {
                LogE("getUserInfo error", e);
            }
        }
        return "";
    }

    @Override
    public boolean isLogined() {
        return (mLoginState == LoginState.Logined);
    }

    @Override
    public void login() {
        LogD("call login");
        // A call made while a login is running reports code 3 to the game. It then goes on to set
        // the state again and asks GameHub to log in again.
        if (mLoginState == LoginState.Logining) {
            LogD("is logining");
            UserWrapper.onActionResult(this, 3, "logining");
        }
        // The state is set before the SDK call is posted, so a repeat call during the SDK flow
        // sees Logining and isLogined returns false.
        mLoginState = LoginState.Logining;
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().login(mContext);
            }
        });
    }

    @Override
    public void logout() {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // mLoginState is not touched here; it only changes when the logout notifier
                // answers.
                GameHub.getInstance().logout(mContext);
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always reports the result as handled without looking at the request or result codes.
        return true;
    }

    @Override
    public void onDestroy() {
        LogD("onDestroy");
        PluginWrapper.removeListener(this);
    }

    /**
     * Every key except eventName is copied into the map as a string, with numbers turned into
     * text. For example, {"eventName":"buy","n":3} sends the event "buy" with {n:"3"}. A missing
     * eventName throws before the loop, so nothing is sent.
     */
    public void onEvent(JSONObject userData) {
        LogD("onEvent: " + userData.toString());
        try {
            final String eventName = userData.getString("eventName");

            final Map map = new HashMap();
            Iterator<String> ite = userData.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                if (!key.equals("eventName")) {
                    map.put(key, userData.getString(key));
                }

            }
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameHubEventTracker.getInstance().onEvent(mContext, eventName, map);
                }
            });
        } catch (JSONException e) {
            LogE("onEvent error", e);
        }
    }

    /**
     * Uses the same role parsing as the other role methods and reports the role to the event
     * tracker as having finished the guide.
     */
    public void onFinishGuide(JSONObject roleInfo) {
        LogD("onFinishGuide: " + roleInfo.toString());
        try {
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameHubEventTracker.getInstance().onFinishGuide(mContext, role);
                }
            });
        } catch (JSONException e) {
            LogE("onFinishGuide error", e);
        }
    }

    @Override
    public void onPause() {
        LogD("onPause");
    }

    @Override
    public void onResume() {
        LogD("onResume");
    }

    /**
     * Until a login has succeeded, the call is only logged and dropped. Role events also need a
     * "params" entry: its eventName names the event and its other keys become string parameters.
     */
    public void onRoleEvent(JSONObject roleInfo) {
        LogD("onRoleEvent: " + roleInfo.toString());

        if (!isLogined()) {
            LogD("onRoleEvent faild, sdk dose not login successed yet");
            return;
        }
        try {
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");

            String paramsString = roleInfo.getString("params");

            // params is read as text and parsed again into its own object; text that is not valid
            // JSON throws and drops the whole event.
            JSONObject paramsObject = new JSONObject(paramsString);

            final String eventName = paramsObject.getString("eventName");

            final Map params = new HashMap();
            Iterator<String> ite = paramsObject.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                if (!key.equals("eventName")) {
                    params.put(key, paramsObject.getString(key));
                }

            }
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameHubEventTracker.getInstance().onRoleEvent(mContext, eventName, role, params);
                }
            });
        } catch (JSONException e) {
            LogE("onRoleEvent error", e);
        }
    }

    /**
     * Confirms pre-registration only when the SDK says this device is pre-registered; success and
     * failure are only logged. setRoleInfo calls this on each role entry.
     */
    public void preRegisterConfirm(JSONObject roleInfo) {
        LogD("preRegisterConfirm:" + roleInfo.toString());

        try {
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");

            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (GameHubExtend.getInstance().isPreRegister(mContext)) {
                        GameHubExtend.getInstance().preRegisterConfirm(mContext, role, new PreRegisterCallback() {
                            @Override
                            public void onError(int code, String message) {
                                LogD("preRegisterConfirm faild");
                            }

                            @Override
                            public void onSuccess() {
                                LogD("preRegisterConfirm success");
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            LogE("setRoleInfo error", e);
        }
    }

    public void review(JSONObject roleInfo) {
        LogD("review:" + roleInfo.toString());
        // The plugin check comes before parsing, so without a review plugin the JSON is never read
        // and nothing is logged beyond the first line.
        ReviewPlugin plugin = PluginManager.getInstance().getReviewPlugin();
        if (plugin == null)
            return;

        try {
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");

            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The completion callback is empty, so the game gets no result from the review
                    // flow.
                    plugin.launch(mContext, role, new ReviewPlugin.OnReviewFlowListener() {
                        @Override
                        public void onComplete() {
                        }
                    });
                }
            });
        } catch (JSONException e) {
            LogE("review error", e);
        }
    }

    public void serviceCenter(JSONObject roleInfo) {
        LogD("serviceCenter:" + roleInfo.toString());

        try {
            // Besides the five role fields, a "roleVipLevel" integer is required. The extras map
            // passed on is always empty.
            CustomerServicePlugin plugin = PluginManager.getInstance().getCustomerServicePlugin();
            if (plugin != null) {
                final Role role = new Role();
                role.id = roleInfo.getString("roleId");
                role.name = roleInfo.getString("roleName");
                role.level = roleInfo.getInt("roleLevel");
                role.zoneId = roleInfo.getString("zoneId");
                role.zoneName = roleInfo.getString("zoneName");
                final int roleVipLevel = roleInfo.getInt("roleVipLevel");
                final HashMap extras = new HashMap();

                PluginWrapper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        plugin.startCustomerService(mContext, role, roleVipLevel, extras);
                    }
                });
            } else {
                LogD("未集成客服插件");
            }
        } catch (JSONException e) {
            LogE("serviceCenter error", e);
        }
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        bDebug = isDebug;
    }

    /**
     * Each key is set as a string custom key. A read error partway through leaves the keys already
     * set in place.
     */
    public void setFirebaseCustomKeys(JSONObject customKeysAndValues) {
        try {
            Iterator<String> ite = customKeysAndValues.keys();  
            while (ite.hasNext()) {
                String key = ite.next();
                FirebaseCrashlytics.getInstance().setCustomKey(key, customKeysAndValues.getString(key));
            }
        } catch (JSONException e) {
            LogE("setFirebaseInfo error", e);
        }
    }

    /**
     * Passes the id straight to Crashlytics; the login success handler sets only custom keys, not
     * this user id.
     */
    public void setFirebaseUserId(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId);
    }

    public void setRoleInfo(JSONObject roleInfo) {
        LogD("setRoleInfo:" + roleInfo.toString());

        try {
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");

            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // 进入角色的回调
                    GameHub.getInstance().updateRole(mContext, role, RoleUpdateTimingEnum.ROLE_ENTER_GAME);
                }
            });
        } catch (JSONException e) {
            LogE("setRoleInfo error", e);
        }
        preRegisterConfirm(roleInfo);
    }

    /**
     * Switching is only a logout; no new login is started here. The logout notifier reports code 2
     * when the logout succeeds.
     */
    public void switchUser() {
        // 切换用户逻辑
        logout();
    }

    public void updateRoleLevel(JSONObject roleInfo) {
        LogD("updateRoleLevel:" + roleInfo.toString());

        try {
            final Role role = new Role();
            role.id = roleInfo.getString("roleId");
            role.name = roleInfo.getString("roleName");
            role.level = roleInfo.getInt("roleLevel");
            role.zoneId = roleInfo.getString("zoneId");
            role.zoneName = roleInfo.getString("zoneName");

            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameHub.getInstance().updateRole(mContext, role, RoleUpdateTimingEnum.ROLE_LEVEL_UP);
                }
            });
        } catch (JSONException e) {
            LogE("updateRoleLevel error", e);
        }
    }

    /**
     * Only logs the name; nothing is passed to GameHub.
     */
    public void updateRoleName(String roleName) {
        LogD("updateRoleName:" + roleName);
    }

    /**
     * roleInfo is not read. The account screen opens only when the SDK reports support for it.
     */
    public void userCenter(JSONObject roleInfo) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameHubExtend.getInstance().isSupportShowAccountManage()) {
                    GameHubExtend.getInstance().showAccountManage(mContext);
                }
            }
        });
    }

    /**
     * Builds a User from "uid" and "username" and hands it to GameHub's onTokenVerifySuccess.
     * doAntiAddictionQuery sits outside the try, so it runs even when parsing failed.
     */
    public void verifySuccess(JSONObject userData) {
        final User user;
        try {
            user = new User();
            user.id = userData.getString("uid");
            user.name = userData.getString("username");
            PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameHub.getInstance().onTokenVerifySuccess(mContext, user);
                }
            });
        } catch (JSONException e) {
            LogE("verifySuccess error", e);
        }
        doAntiAddictionQuery();
    }

    /**
     * Login progress read by login() and isLogined; only the notifiers move it to Logined or back
     * to None after a login starts.
     */
    public enum LoginState {
        None,
        Logining,
        Logined,
    }
}
