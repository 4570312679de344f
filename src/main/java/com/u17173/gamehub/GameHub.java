/*
 * Acts as the SDK's single entry point: it loads settings at application start, finishes startup
 * when the game calls init(), and then routes login, logout, payment, role updates and activity
 * callbacks to the platform object, the plugins and the event tracker. onApplicationInit() must
 * run first; it reads the asset config and picks the env, and in the main process it builds the
 * platform object, the lifecycle tracker and the event tracker, storing any failure in
 * initException. init() then fetches device ids. After that, startSdk() sets up the native library
 * and the data layer on the main thread, starts the server time and config requests, and reports
 * success. Game actions are ignored until sdkInitialized is set.
 */
package com.u17173.gamehub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.u17173.gamehub.etp.tkd.emulator.EmulatorFeaturesDecoder;
import com.u17173.android.overseas.did.DeviceIdFetcher;
import com.u17173.android.overseas.did.DeviceIdInfo;
import com.u17173.android.overseas.did.FetchDeviceInfoCallback;
import com.u17173.game.solib.G173LibNative;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.config.SpConfig;
import com.u17173.gamehub.config.SpConfigImpl;
import com.u17173.gamehub.data.DataManager;
import com.u17173.gamehub.data.UserAgent;
import com.u17173.gamehub.data.env.Env;
import com.u17173.gamehub.data.env.EnvFactory;
import com.u17173.gamehub.data.model.OrderResult;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.data.model.ServerTime;
import com.u17173.gamehub.event.GameHubEventTracker;
import com.u17173.gamehub.exception.InitException;
import com.u17173.gamehub.exception.InstanceException;
import com.u17173.gamehub.exception.PayErrorCode;
import com.u17173.gamehub.exception.PayException;
import com.u17173.gamehub.exception.UnknownEnvException;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.gop.GameOperationPlatform;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.notifier.ExitAppNotifier;
import com.u17173.gamehub.notifier.InitNotifier;
import com.u17173.gamehub.notifier.LoginNotifier;
import com.u17173.gamehub.notifier.LogoutNotifier;
import com.u17173.gamehub.notifier.PayResultNotifier;
import com.u17173.gamehub.notifier.SwitchAccountNotifier;
import com.u17173.gamehub.plugin.PluginManager;
import com.u17173.gamehub.util.AssetsUtil;
import com.u17173.gamehub.util.InstanceUtil;
import com.u17173.gamehub.util.NetworkUtil;
import com.u17173.gamehub.util.ProcessUtil;
import com.u17173.gamehub.util.QuickClickChecker;
import com.u17173.gamehub.util.ResUtil;
import com.u17173.gamehub.view.LoadingDialog;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.json.exception.ModelConvertException;

import java.io.IOException;

/**
 * SDK门面类
 */
public class GameHub implements ActivityLifecycle {

    /**
     * Built on first use by getInstance() without locking.
     */
    public static GameHub sInstance;

    public User user;
    public String deviceId;
    /**
     * Chosen from the config's env name in onApplicationInit(). It decides which device-id library
     * init() uses and is passed to DataManager.
     */
    public Env env;
    public SpConfig spConfig;
    public String appId;
    /**
     * Server time minus device time in whole seconds, set from the server time reply. It stays 0
     * if that request fails.
     */
    public long serverTimeOffset = 0;
    /**
     * Set only at the end of startSdk(). login, logout, pay and updateRole do nothing while it is
     * false.
     */
    public boolean sdkInitialized;
    public InitConfig initConfig;
    /**
     * Holds a startup failure from onApplicationInit(). init() reports it to initNotifier instead
     * of starting.
     */
    public InitException initException;
    public InitNotifier initNotifier;
    public LoginNotifier loginNotifier;
    public LogoutNotifier logoutNotifier;
    public PayResultNotifier payResultNotifier;
    public ExitAppNotifier exitAppNotifier;
    public GameOperationPlatform gameOperationPlatform;
    public QuickClickChecker quickClickChecker;

    public GameHub() {
        // The main-thread controller must exist before startSdk() posts to it, so the constructor
        // sets it up.
        MainThreadController.init();
    }

    public static GameHub getInstance() {
        if (sInstance == null) {
            sInstance = new GameHub();
        }
        return sInstance;
    }

    /**
     * 创建渠道平台对象
     * @return
     * @throws InitException
     */
    public final GameOperationPlatform createGameOperationPlatform(InitConfig initConfig) throws InitException {
        // Instantiates the class named by gopClassName. Any instantiation error is rethrown as
        // InitException carrying that error's message and cause.
        try {
            return InstanceUtil.newInstance(initConfig.gopClassName, null);
        } catch (InstanceException e) {
            e.printStackTrace();
            throw new InitException(e.getMessage(), e.getCause());
        }
    }

    /**
     * 获取服务器配置
     */
    public final void fetchServerConfig() {
        // Plugins are told the result either way, receiving null on failure or when the reply has
        // no data. The dialog style is cached under dialog_style only when the data is present.
        DataManager.getInstance().getDataService().fetchServerConfig(new ResponseCallback<Result<ServerConfig>>() {
            @Override
            public void onFail(Throwable throwable) {
                PluginManager.getInstance().onSyncServerConfig(null);
            }

            @Override
            public void onSuccess(Response<Result<ServerConfig>> response) {
                ServerConfig serverConfig = response.getModel().data;
                PluginManager.getInstance().onSyncServerConfig(serverConfig);
                if (serverConfig != null) {
                    // 缓存对话框样式
                    getSpConfig().saveInt("dialog_style", serverConfig.dialogStyle);
                }
            }
        });
    }

    public final void startSdk(final Application application) {
        // Runs on the main thread, in an order that matters: the native library is initialized
        // before its instance is handed to DataManager, and DataManager must exist before
        // fetchServerTime() uses it.
        MainThreadController.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                G173LibNative.init(application);
                G173LibNative gameHubNative = G173LibNative.getInstance();
                gameHubNative.setDebug(GameHubLogger.getInstance().isDebug());
                DataManager.init(application, env, gameHubNative);
                // The permission-result init hooks receive the application only after the native
                // library and the data layer are ready.
                gameOperationPlatform.onPermissionResultInit(application);
                PluginManager.getInstance().onPermissionResultInit(application, initConfig);
                GameHubEventTracker.getInstance().onPermissionResultInit(application, initConfig);
                // 获取服务器时间
                fetchServerTime();
                // Success is flagged and reported right after the server time request is issued.
                // Neither step depends on that request's reply.
                sdkInitialized = true;
                initNotifier.onSuccess();
            }
        });
    }

    /**
     * 读取 SDK 初始化配置
     *
     * @param application
     * @return
     * @throws InitException
     */
    public final InitConfig loadInitConfig(Application application) throws InitException {
        // Reads gamehub_init_config.json from the app's assets. A parse error and a read error
        // both become InitException with the same message.
        InitConfig initConfig = null;
        try {
            initConfig = AssetsUtil.fileToModel(application, "gamehub_init_config.json", InitConfig.class);
        } catch (ModelConvertException e) {
            e.printStackTrace();
            throw new InitException("init config load fail", e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new InitException("init config load fail", e);
        }
        return initConfig;
    }

    /**
     * 获取服务器时间
     */
    public final void fetchServerTime() {
        // Server config is fetched after this reply whether it succeeds or fails, so the two
        // requests run one after the other.
        DataManager.getInstance().getDataService().fetchServerTime(new ResponseCallback<Result<ServerTime>>() {
            @Override
            public void onFail(Throwable throwable) {
                fetchServerConfig();
            }

            @Override
            public void onSuccess(Response<Result<ServerTime>> response) {
                ServerTime serverTime = response.getModel().data;
                // Integer division truncates device milliseconds to seconds. For example, a
                // timestamp of 1700 and a device clock of 1695400 ms give 1700 - 1695 = an offset
                // of 5.
                setServerTimeOffset(serverTime.timestamp - System.currentTimeMillis() / 1000);
                fetchServerConfig();
            }
        });
    }

    /**
     * 退出应用
     *
     * @param activity
     */
    public void exitApp(Activity activity) {
        // The platform exits first, then the tracker records the exit, then the game's notifier is
        // called. setExitAppNotifier() must have been called before this.
        gameOperationPlatform.exitApp(activity);
        GameHubEventTracker.getInstance().onExitApp(activity);
        exitAppNotifier.onExit();
    }

    /**
     * 获取应用ID
     *
     * @return
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取设备Id
     * @return
     */
    public String getDeviceId() {
        return deviceId;
    }

    public Env getEnv() {
        return env;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public PayResultNotifier getPayResultNotifier() {
        return payResultNotifier;
    }

    public long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public SpConfig getSpConfig() {
        return spConfig;
    }

    /**
     * 获取当前登录的用户
     *
     * @return
     */
    public User getUser() {
        return user;
    }

    /**
     * SDK初始化
     *
     * @param activity
     */
    public void init(Activity activity, String appId, String appKey) {
        // Delegates to the Application overload using the activity's application.
        init(activity.getApplication(), appId, appKey);
    }

    /**
     * SDK初始化
     *
     * @param application
     */
    public void init(Application application) {
        InitConfig initConfig = getInitConfig();
        // Takes the id and secret from the config loaded in onApplicationInit(), so that method
        // must have run and loaded it successfully.
        init(application, initConfig.appId, initConfig.appSecret);
    }

    /**
     * SDK初始化
     *
     * @param application
     * @param appId
     * @param appKey
     */
    public void init(final Application application, String appId, String appKey) {
        // A stored startup failure is reported and startup stops here. initNotifier must already
        // be set, because both this path and startSdk() call it.
        if (initException != null) {
            initNotifier.onError(initException);
            return;
        }
        this.appId = appId;
        // Overseas envs use one device-id library and other envs use another. Both build a
        // comma-separated key=value id string for UserAgent, store did as deviceId, and then call
        // startSdk(). Startup therefore continues only when the fetch callback arrives.
        if (env.isOverseas()) {
            DeviceIdFetcher.getInstance().getDeviceIdInfo(application, new FetchDeviceInfoCallback() {
                @Override
                public void onFetchDeviceInfo(DeviceIdInfo info) {
                    String deviceIds = "did=" + info.did + ",anid=" + info.anid + ",adid=" + info.adid + ",gaid=" + info.gaid;
                    deviceId = info.did;
                    UserAgent.init(application, initConfig.gopId, deviceIds);
                    startSdk(application);
                }

                @Override
                public long getFetchTimeout() {
                    return 2000;
                }
            });
        } else {
            com.u17173.android.did.DeviceIdFetcher.getInstance().getDeviceIdInfo(application, new com.u17173.android.did.FetchDeviceInfoCallback() {
                @Override
                public void onFetchDeviceInfo(com.u17173.android.did.DeviceIdInfo info) {
                    // The emulator features reported by the fetcher are decoded and appended as
                    // the emu entry of the id string.
                    EmulatorFeaturesDecoder decoder = new EmulatorFeaturesDecoder();
                    String deviceIds = "did=" + info.did + ",imei1=" + info.imei1 + ",imei2=" + info.imei2 + ",meid1=" + info.meid1 + ",meid2=" + info.meid2 + ",oaid=" + info.oaid + ",anid=" + info.androidId +
                            ",emu=" + decoder.decode(info.emulatorFeatures);
                    deviceId = info.did;
                    UserAgent.init(application, initConfig.gopId, deviceIds);
                    startSdk(application);
                }


                // These overrides turn on OAID fetching and give the fetcher its API level, delay
                // and timeout for that step.
                @Override
                public boolean enableFetchOaid() {
                    return true;
                }

                @Override
                public int getFetchOaidApiLevel() {
                    return Build.VERSION_CODES.Q;
                }

                @Override
                public long getFetchOaidDelay() {
                    return 0;
                }

                @Override
                public long getFetchOaidTimeout() {
                    return 1000;
                }
            });

        }
    }

    /**
     * 调起登录界面
     *
     * @param activity
     */
    public void login(Activity activity) {
        // Ignored, with no error reported, until startSdk() has set sdkInitialized.
        if (sdkInitialized)
            gameOperationPlatform.login(activity);
    }

    /**
     * 游戏切换账号
     */
    public void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {

    }

    /**
     * 登出
     *
     * @param activity
     */
    public void logout(Activity activity) {
        if (sdkInitialized)
            gameOperationPlatform.logout(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // After a config or env failure (kept in initException for init() to report) nothing was
        // set up, so the hooks forward nothing.
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onActivityResult(activity, requestCode, resultCode, intent);
        }
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
        GameHubEventTracker.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }

    /**
     * Application 初始化
     */
    public void onApplicationInit(final Application application) {
        // The gamehub config store is created before anything can fail, so getSpConfig() works
        // even after a config error.
        spConfig = new SpConfigImpl(application, "gamehub");
        try {
            initConfig = loadInitConfig(application);
            GameHubLogger.getInstance().setDebug(initConfig.debug);
            try {
                // An unknown env name becomes InitException, so the outer catch stores it and
                // returns before anything else is set up. env is left null in that case.
                env = EnvFactory.create(initConfig.env);
            } catch (UnknownEnvException e) {
                e.printStackTrace();
                throw new InitException(e.getMessage(), e);
            }
        } catch (InitException e) {
            initException = e;
            return;
        }
        // The platform, lifecycle tracking and the event tracker are set up only in the main
        // process, while plugins are set up in every process. A failure to create the platform is
        // stored but does not stop the rest, so gameOperationPlatform may be null; the lifecycle
        // hooks check for that.
        if (ProcessUtil.isMainProcess(application)) {
            try {
                gameOperationPlatform = createGameOperationPlatform(initConfig);
                gameOperationPlatform.onApplicationInit(application);
                GameHubExtend.init(gameOperationPlatform);
            } catch (InitException e) {
                initException = e;
            }
            // AppLifecycle and the event tracker are created even when the platform could not be.
            AppLifecycle.init(application);
            GameHubEventTracker.init(initConfig);
            GameHubEventTracker.getInstance().onApplicationInit(application, initConfig);
        }
        PluginManager.init(initConfig);
        PluginManager.getInstance().onApplicationInit(application, initConfig);
    }

    @Override
    public void onCreate(Activity activity) {
        // Every lifecycle hook forwards in the same order: the platform if it exists, then the
        // plugins, then the event tracker.
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onCreate(activity);
        }
        PluginManager.getInstance().onCreate(activity);
        GameHubEventTracker.getInstance().onCreate(activity);
        // The activity is remembered only after the platform, the plugins and the tracker have
        // seen it.
        ActivityHolder.getInstance().setActivity(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onDestroy(activity);
        }
        PluginManager.getInstance().onDestroy(activity);
        GameHubEventTracker.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onNewIntent(activity, intent);
        }
        PluginManager.getInstance().onNewIntent(activity, intent);
        GameHubEventTracker.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onPause(activity);
        }
        PluginManager.getInstance().onPause(activity);
        GameHubEventTracker.getInstance().onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        GameHubEventTracker.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume(Activity activity) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onResume(activity);
        }
        PluginManager.getInstance().onResume(activity);
        GameHubEventTracker.getInstance().onResume(activity);
        // The extras of the intent that started the activity are logged when there are any.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            GameHubLogger.getInstance().d("GameHub", "intent extras:" +
                    activity.getIntent().getExtras().toString());
        }

    }

    @Override
    public void onStart(Activity activity) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onStart(activity);
        }
        PluginManager.getInstance().onStart(activity);
        GameHubEventTracker.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (GameHubEventTracker.getInstance() == null) return;
        if (gameOperationPlatform != null) {
            gameOperationPlatform.onStop(activity);
        }
        PluginManager.getInstance().onStop(activity);
        GameHubEventTracker.getInstance().onStop(activity);
    }

    /**
     * 用户登录后触发
     *
     * @param activity
     * @param user
     */
    public void onTokenVerifySuccess(Activity activity, User user) {
        // The verified user is stored before anything else. pay() later sends user.id with each
        // order, so payment needs this to have run.
        this.user = user;
        gameOperationPlatform.onTokenVerifySuccess(activity, user);
        GameHubEventTracker.getInstance().onTokenVerifySuccess(user);
    }

    /**
     * 支付
     *
     * @param activity
     * @param order
     */
    public void pay(final Activity activity, final Order order) {
        // Steps in order: skip when not started, skip repeated taps, report NETWORK_UNAVAILABLE
        // when offline, and otherwise show a loading dialog and create the order on the server.
        if (!sdkInitialized) {
            return;
        }
        if (quickClickChecker == null) {
            // The checker is created on the first payment and kept for later ones.
            quickClickChecker = QuickClickChecker.newInstance();
        }
        if (!quickClickChecker.check()) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(activity)) {
            String message = ResUtil.getString(activity, "gamehub_network_unavailable");
            PayException e = new PayException(PayErrorCode.NETWORK_UNAVAILABLE, message);
            payResultNotifier.onError(e);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The order is created with the platform's channel id, the user's id and the device id.
        // The loading dialog is dismissed on both outcomes.
        DataManager.getInstance().getDataService().createOrder(GameHubExtend.getInstance().getChannelId(), user.id, order,
                deviceId, new ResponseCallback<Result<OrderResult>>() {
                    @Override
                    public void onSuccess(Response<Result<OrderResult>> response) {
                        loadingDialog.dismiss();
                        OrderResult orderResult = response.getModel().data;
                        // The server's order id overwrites cpOrderId on the caller's Order. The
                        // platform then pays with the returned signature, and the tracker records
                        // the order.
                        order.cpOrderId = orderResult.orderId;
                        gameOperationPlatform.pay(activity, order, orderResult.orderSign);
                        GameHubEventTracker.getInstance().onPayOrder(order);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        loadingDialog.dismiss();
                        String message = ResUtil.getString(activity, "gamehub_billing_create_order_error");
                        // Order creation failures reach the game as CREATE_ORDER_ERROR, with a
                        // message taken from the app's string resources.
                        PayException e = new PayException(PayErrorCode.CREATE_ORDER_ERROR, message);
                        payResultNotifier.onError(e);
                    }
                });
    }

    /**
     * 设置退出通知接口
     *
     * @param exitAppNotifier
     */
    public void setExitAppNotifier(ExitAppNotifier exitAppNotifier) {
        this.exitAppNotifier = exitAppNotifier;
    }

    /**
     * 设置初始化通知接口
     *
     * @param initNotifier
     */
    public void setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    /**
     * 设置登录通知接口
     *
     * @param loginNotifier
     */
    public void setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    /**
     * 设置登出通知接口
     *
     * @param logoutNotifier
     */
    public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    /**
     * 设置支付结果通知接口
     *
     * @param payResultNotifier
     */
    public void setPayResultNotifier(PayResultNotifier payResultNotifier) {
        this.payResultNotifier = payResultNotifier;
    }

    public void setServerTimeOffset(long serverTimeOffset) {
        this.serverTimeOffset = serverTimeOffset;
    }

    /**
     * 更新角色信息
     *
     * @param activity
     * @param role
     */
    public void updateRole(Activity activity, Role role, RoleUpdateTimingEnum roleUpdateTimingEnum) {
        if (sdkInitialized) {
            // The platform is updated before the tracker. Nothing happens before startup
            // completes.
            gameOperationPlatform.updateRole(activity, role, roleUpdateTimingEnum);
            GameHubEventTracker.getInstance().onUpdateRole(activity, role, roleUpdateTimingEnum);
        }
    }
}
