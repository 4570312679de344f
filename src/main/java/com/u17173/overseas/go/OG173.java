/*
 * SDK entry point: init() builds the shared instance from the bundled JSON init config and starts
 * the data, event and device-ID modules. When the device IDs arrive, it sets up the user agent,
 * releases tasks queued before init, then syncs server time and after that the server
 * configuration. The same object serves the game's account, billing and role calls and receives
 * the host Activity's lifecycle, passing each event on to registered observers. Billing calls
 * depend on onCreate, which creates the billing object that onDestroy releases, and getInstance()
 * returns null until init() has run.
 */
package com.u17173.overseas.go;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.u17173.android.overseas.did.DeviceIdFetcher;
import com.u17173.android.overseas.did.DeviceIdInfo;
import com.u17173.android.overseas.did.FetchDeviceInfoCallback;
import com.u17173.game.solib.G173LibNative;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.billing.GooglePlayBilling;
import com.u17173.overseas.go.billing.sku.SkuResultCallback;
import com.u17173.overseas.go.channel.Channel;
import com.u17173.overseas.go.config.InitConfig;
import com.u17173.overseas.go.config.SpConfig;
import com.u17173.overseas.go.config.SpConfigImpl;
import com.u17173.overseas.go.data.DataManager;
import com.u17173.overseas.go.data.UserAgent;
import com.u17173.overseas.go.data.exception.DataServiceExceptionHandler;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.data.model.ServerConfig;
import com.u17173.overseas.go.data.model.ServerTime;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.page.user.UserPageDialog;
import com.u17173.overseas.go.page.user.UserPageType;
import com.u17173.overseas.go.page.user.login.AutoLoginErrorDialog;
import com.u17173.overseas.go.page.user.login.FacebookLogin;
import com.u17173.overseas.go.page.user.login.GoogleLogin;
import com.u17173.overseas.go.page.user.login.LoginScheduler;
import com.u17173.overseas.go.util.ConfigUtil;
import com.u17173.overseas.go.util.ResUtil;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.util.UserUtil;
import com.u17173.overseas.go.widget.OG173ProgressDialog;
import com.u17173.overseas.go.widget.OG173Toast;
import com.u17173.passport.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OG173 implements ActivityLifeCycle, GameOperationPlatform {

    /**
     * Volatile so that a thread reading it after init() sees the built instance; it is assigned
     * only in init(), and getInstance() never creates it.
     */
    public static volatile OG173 sOG173;

    public static OG173 getInstance() {
        return sOG173;
    }

    /**
     * Call once with the Application before any other use; if the constructor rethrows a config
     * load failure, none of the module setup below runs.
     */
    public static void init(final Application application) {
        sOG173 = new OG173(application);

        G173LibNative.init(application);

        // 其他模块初始化
        DataManager.init(application, sOG173.mInitConfig);
        // DataManager.init above reads mInitConfig, so it depends on the constructor having loaded
        // that config first.
        EventTracker.getInstance().onApplicationInit(application);

        // The result is not handled inside this callback; its work is posted to the main thread,
        // where the device info, UserAgent and queued tasks are set up in order.
        DeviceIdFetcher.getInstance().getDeviceIdInfo(application, new FetchDeviceInfoCallback() {
            @Override
            public long getFetchTimeout() {
                // Timeout handed to the fetcher; a result flagged isTimeout is handled below, so
                // startup continues even if some IDs are missing.
                return 5000L;
            }

            @Override
            public void onFetchDeviceInfo(final DeviceIdInfo deviceIdInfo) {
                MainThreadController.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before UserAgent and the queued tasks run, so any of them can
                        // already read getDeviceIdInfo().
                        sOG173.mDeviceIdInfo = deviceIdInfo;
                        // UserAgent 依赖于 DeviceIdInfo, 故在此处初始化.
                        UserAgent.init(application, Channel.getInstance().getName(), deviceIdInfo);
                        EventTracker.getInstance().afterPermissionResultInit(application);
                        EventTracker.getInstance().onEvent(application, "初始化_完成设备ID读取");

                        // Each empty ID is replaced by a fixed marker text so the event shows
                        // which ones were absent; both a timeout event and the general
                        // init-failure event are sent with the same parameters.
                        if (deviceIdInfo.isTimeout) {
                            Map<String, String> params = new HashMap<String, String>(4);
                            params.put("did", StringUtil.isEmpty(deviceIdInfo.did) ? "did为空" : deviceIdInfo.did);
                            params.put("anid", StringUtil.isEmpty(deviceIdInfo.anid) ? "anid为空" : deviceIdInfo.anid);
                            params.put("adid", StringUtil.isEmpty(deviceIdInfo.adid) ? "adid为空" : deviceIdInfo.adid);
                            params.put("gaid", StringUtil.isEmpty(deviceIdInfo.gaid) ? "gaid为空" : deviceIdInfo.gaid);
                            EventTracker.getInstance().onEvent(application, "初始化_设备ID读取超时", params);
                            EventTracker.getInstance().onEvent(application, "初始化_初始化异常", params);
                        }

                        // Runs the tasks queued before init on the main thread; after this,
                        // submit() posts new tasks directly instead of queuing them.
                        InitDelayTaskController.getInstance().notifySDKInitComplete();
                        // Starts the network chain last, after UserAgent has been initialised
                        // above.
                        sOG173.syncServerTimeAndConfig();
                    }
                });
            }
        });
    }

    // 初始化配置
    public InitConfig mInitConfig;
    /**
     * Null until the device-ID fetch reports back.
     */
    public DeviceIdInfo mDeviceIdInfo;
    // 服务器配置，有默认值
    public ServerConfig mServerConfig;
    public Application mApplication;
    /**
     * Set by the game; showLogin uses it to report a cancelled login.
     */
    public LoginNotifier mLoginNotifier;
    public LogoutNotifier mLogoutNotifier;
    /**
     * Exists only between the host Activity's onCreate and onDestroy; querySkuList, pay and the
     * pre-registration calls all go through it.
     */
    public GooglePlayBilling mGooglePlayBilling;
    /**
     * Observers are notified in the order they were added; a second add of the same observer is
     * kept, so it is notified twice.
     */
    public List<ActivityLifeCycle> mActivityLifeCycleObservers = new ArrayList<>(0);
    public SpConfig mSpConfig;
    /**
     * 服务器时间和本地时间的偏移量(server time - local time.)
     */
    public long mServerTimeOffset;

    /**
     * Order matters: the default server config is set first so a usable value exists if the server
     * fetch fails, and the init config must load before EventTracker, logging and Channel read its
     * fields. A load failure goes straight to Firebase Analytics, since EventTracker is not set up
     * yet, and is then rethrown.
     */
    public OG173(Application application) {
        mApplication = application;
        mServerConfig = getDefaultServerConfig();
        try {
            mInitConfig = ConfigUtil.loadInitConfig(application, "og173_init_config.json");
        } catch (Exception e) {
            Bundle params = new Bundle();
            params.putString("error", e.toString());
            params.putString("msg", "配置初始化加载失败");
            FirebaseAnalytics.getInstance(application).logEvent("初始化_初始配置加载失败", params);
            FirebaseAnalytics.getInstance(application).logEvent("初始化_初始化异常", params);
            throw e;
        }
        EventTracker.init(mInitConfig);
        EventTracker.getInstance().onEvent(application, "外部触发_开始初始化");
        EventTracker.getInstance().onEvent(application, "初始化_完成初始配置加载");
        OG173Logger.getInstance().setDebug(mInitConfig.debug);
        mSpConfig = new SpConfigImpl(application, "OG173");
        Channel.init(application, mInitConfig.packId);
        // Set up here, before init() posts the device-ID work to the main thread through it.
        MainThreadController.init();
    }

    public DeviceIdInfo getDeviceIdInfo() {
        return mDeviceIdInfo;
    }

    public InitConfig getInitConfig() {
        return mInitConfig;
    }

    /**
     * Second step of the startup chain, run after the time sync whether that succeeded or failed.
     * On failure mServerConfig keeps the defaults; on success the whole object is replaced by the
     * server's data, with no merge of missing fields from the defaults.
     */
    private void fetchServerConfig() {
        EventTracker.getInstance().onEvent(mApplication, "初始化_开始服务器配置同步");
        DataManager.getInstance().getConfigService().getServerConfig(new ResponseCallback<Result<ServerConfig>>() {
            @Override
            public void onFail(Throwable e) {
                Map<String, String> params = new HashMap<String, String>(1);
                params.put("error", e.toString());
                EventTracker.getInstance().onEvent(mApplication, "初始化_初始化异常", params);
                EventTracker.getInstance().onEvent(mApplication, "初始化_服务器配置同步失败", params);
            }

            @Override
            public void onSuccess(Response<Result<ServerConfig>> resp) {
                EventTracker.getInstance().onEvent(mApplication, "初始化_完成服务器配置同步");
                mServerConfig = resp.getModel().data;
                EventTracker.getInstance().onEvent(mApplication, "初始化_完成初始化");
            }
        });
    }

    /**
     * The loop adds 5, 10, 15, 20, 25 and 30, six values, to levelsIn, alongside levelsGreaterThan
     * of 30.
     */
    private ServerConfig getDefaultServerConfig() {
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.reportLevel = new ServerConfig.ReportLevel();
        serverConfig.reportLevel.levelsGreaterThan = 30;
        serverConfig.reportLevel.levelsIn = new ArrayList<>();
        for (int i = 5; i <= 30; i += 5) {
            serverConfig.reportLevel.levelsIn.add(i);
        }
        serverConfig.idSwitch = 1;
        serverConfig.suitableAge = "18";
        return serverConfig;
    }

    /**
     * Null is ignored; this class offers no way to remove an observer once added.
     */
    public void addActivityLifeCycleObserver(ActivityLifeCycle activityLifeCycle) {
        if (activityLifeCycle != null) {
            mActivityLifeCycleObservers.add(activityLifeCycle);
        }
    }

    public SpConfig getCacheConfig() {
        return mSpConfig;
    }

    public LoginNotifier getLoginNotifier() {
        return mLoginNotifier;
    }

    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.mLoginNotifier = loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return mLogoutNotifier;
    }

    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.mLogoutNotifier = logoutNotifier;
    }

    /**
     * The dismiss listener is attached after show() and reports onCancel only when the dialog
     * closes with no valid stored user and a notifier is set; a successful login is not reported
     * from here.
     */
    private void showLogin(final Activity activity) {
        // SIMPLE_LOGIN opens the login page of the user dialog.
        Dialog dialog = UserPageDialog.newInstance(activity, UserPageType.SIMPLE_LOGIN);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                User user = UserManager.getInstance().getUser();
                // 关闭时仍未登录, 回调取消.
                if ((null == user || !user.isValid()) && mLoginNotifier != null) {
                    mLoginNotifier.onCancel();
                }
            }
        });
    }

    /**
     * Returns the same object as getCacheConfig().
     */
    public SpConfig getSpConfig() {
        return mSpConfig;
    }

    /**
     * 获取服务器时间和本地时间的偏移量.<br>
     * <p>
     * 使用示例: serverTime = getServerTimeOffset() + System.currentTimeMillis() / 1000
     *
     * @return serverTimeOffset
     */
    public long getServerTimeOffset() {
        return mServerTimeOffset;
    }

    /**
     * 设置服务器时间和本地时间的偏移量.
     *
     * @param serverTimeOffset 服务器时间和本地时间的偏移量
     */
    public void setServerTimeOffset(long serverTimeOffset) {
        // Overrides the startup value; a time sync that succeeds after this call overwrites it
        // again.
        mServerTimeOffset = serverTimeOffset;
    }

    /**
     * 设备信息读取完成后, 同步服务器时间, 然后获取服务器配置
     */
    private void syncServerTimeAndConfig() {
        EventTracker.getInstance().onEvent(mApplication, "初始化_开始服务器时间同步");
        DataManager.getInstance().getConfigService().getServerTime(new ResponseCallback<Result<ServerTime>>() {

            @Override
            public void onFail(Throwable e) {
                Map<String, String> params = new HashMap<String, String>(1);
                params.put("error", e.toString());
                EventTracker.getInstance().onEvent(mApplication, "初始化_初始化异常", params);
                EventTracker.getInstance().onEvent(mApplication, "初始化_服务器时间同步失败", params);
                // Config is still fetched when the time sync fails; the offset then keeps its
                // earlier value, 0 unless setServerTimeOffset was called.
                fetchServerConfig();
            }

            @Override
            public void onSuccess(Response<Result<ServerTime>> resp) {
                EventTracker.getInstance().onEvent(mApplication, "初始化_完成服务器时间同步");
                // Offset in seconds, with milliseconds truncated by the integer division: server
                // timestamp 1000100 and local time 1000000000 ms (1000000 s) give 100, and 100 +
                // 1000000 recovers 1000100.
                mServerTimeOffset = resp.getModel().data.timestamp - System.currentTimeMillis() / 1000;

                fetchServerConfig();
            }
        });
    }

    @Override
    public void login(final Activity activity) {
        EventTracker.getInstance().onEvent(activity, "外部触发_开始登录");
        final User user = UserManager.getInstance().getUser();
        if (user == null || !user.isValid()) {
            showLogin(activity);
        } else {
            final OG173ProgressDialog progressDialog = new OG173ProgressDialog();
            progressDialog.setMessage(ResUtil.getString("og173_user_loading_auto_login"));
            progressDialog.show();
            EventTracker.getInstance().onEvent(activity, "自动登录_开始");
            UserManager.getInstance().refreshUser(new UserManager.RefreshUserCallback() {
                @Override
                public void onSuccess(User result) {
                    EventTracker.getInstance().onEvent(activity, "自动登录_完成");
                    // The old user object is passed to updateUser together with the refreshed
                    // result, and that old object, not result, is then handed to onLoginSuccess.
                    UserUtil.updateUser(user, result);
                    LoginScheduler.onLoginSuccess(user);
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    // The error message is tracked with the user's id and shown in a dialog; retry
                    // calls login() again, which refreshes once more while the stored user stays
                    // valid, and switching account calls onLoginFail first.
                    String errMsg = DataServiceExceptionHandler.handle(e);
                    Map<String, String> params = new HashMap<String, String>(2);
                    params.put("uid", user.id);
                    params.put("errorMessage", errMsg);
                    EventTracker.getInstance().onEvent(activity, "自动登录失败", params);
                    AutoLoginErrorDialog.newInstance(activity, errMsg, new AutoLoginErrorDialog.OnClickListener() {

                        @Override
                        public void onRetry() {
                            login(activity);
                        }

                        @Override
                        public void onSwitchAccount() {
                            LoginScheduler.onLoginFail();
                            login(activity);
                        }
                    }).show();
                    progressDialog.dismiss();

                }

                @Override
                public void onTokenInvalid() {
                    // The stored user is cleared before the login dialog opens, so closing that
                    // dialog without logging in reports onCancel; the progress dialog is dismissed
                    // only after the new dialog is shown.
                    EventTracker.getInstance().onEvent(activity, "自动登录_Token过期");
                    OG173Toast.getInstance().showFailByResName("og173_user_token_invalid_hint");
                    UserManager.getInstance().cleanUser();
                    showLogin(activity);
                    progressDialog.dismiss();

                }
            });
        }
    }

    @Override
    public void manageAccount(Activity activity) {
        EventTracker.getInstance().onEvent(activity, "外部触发_显示账号管理");
        // ACCOUNT_MANAGE opens the account management page.
        UserPageDialog.newInstance(activity, UserPageType.ACCOUNT_MANAGE).show();
    }

    @Override
    public void logout(Activity activity) {
        // UserUtil.logout is called with null, and the event is tracked afterwards;
        // mLogoutNotifier is not used in this method.
        UserUtil.logout(null);
        EventTracker.getInstance().onEvent(activity, "外部触发_完成退出登录");
    }

    @Override
    public void querySkuList(Activity activity, List<String> productIds, SkuResultCallback callback) {
        // Goes to the billing object created in onCreate for the current Activity.
        mGooglePlayBilling.querySkuList(activity, productIds, callback);
    }

    @Override
    public void pay(Activity activity, Order order, PayResultCallback callback) {
        EventTracker.getInstance().onEvent(activity, "支付_调用支付接口");
        mGooglePlayBilling.pay(activity, order, callback);
    }

    @Override
    public void updateRole(Activity activity, Role role, RoleUpdateTimingEnum timing) {
        // The role is reported to EventTracker on every call; the check below sends a confirmation
        // on each qualifying update, e.g. with threshold 20, levels 20 and 35 both trigger it and
        // 19 does not.
        EventTracker.getInstance().onUpdateRole(activity, role, timing);

        // 角色达到预注册等级时自动确认预注册
        if (mInitConfig.isAutoConfirmPreRegister() && role.level >= mInitConfig.preRegisterRoleLevel) {
            // Passed a null callback, so the outcome of this automatic confirmation is not
            // reported back to the game.
            preRegisterConfirm(activity, role, null);
        }
    }

    @Override
    public boolean isPreRegister(Activity activity) {
        return mGooglePlayBilling.isPreRegister(activity);
    }

    @Override
    public void preRegisterConfirm(Activity activity, Role role, PreRegisterResultCallback callback) {
        mGooglePlayBilling.preRegisterConfirm(activity, role, callback);
    }

    @Override
    public void onStart(Activity activity) {
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onStop(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onPause(activity);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // The Activity is held weakly, and a new billing object bound to it replaces any earlier
        // one before the observers run, so observers can already use billing.
        ActivityHolder.getInstance().set(activity);
        mGooglePlayBilling = new GooglePlayBilling(activity);
        mGooglePlayBilling.connectBillingServerIfNeed();

        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The billing connection is closed and dropped before observers hear onDestroy;
        // ActivityHolder is not cleared here, but its get() returns null once the Activity is
        // destroyed.
        mGooglePlayBilling.endConnection();
        mGooglePlayBilling = null;
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Google and Facebook login both receive every result, whatever its request code, before
        // the observers do.
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityLifeCycle observer : mActivityLifeCycleObservers) {
            observer.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
