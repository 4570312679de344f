/*
 * Builds and holds the SDK's network layer as a static singleton. It creates two signing
 * interceptors and two EasyHttp clients, one for the business API and one for Passport, and shares
 * a single retry controller between them. It then exposes the User, Config, Billing and Passport
 * services built on those clients. Login state is kept in both interceptors at once through
 * setAuthorization and logout.
 */
package com.u17173.overseas.go.data;

import android.app.Application;

import com.u17173.http.EasyHttp;
import com.u17173.http.RequestOption;
import com.u17173.http.ResponseCallBackThread;
import com.u17173.overseas.go.config.InitConfig;
import com.u17173.overseas.go.data.https.SSLSocketFactoryCreator;
import com.u17173.overseas.go.data.https.TrustHostnameVerifier;
import com.u17173.overseas.go.data.remote.BillingServiceImpl;
import com.u17173.overseas.go.data.remote.ConfigServiceImpl;
import com.u17173.overseas.go.data.remote.UserServiceImpl;
import com.u17173.overseas.go.log.OG173Logger;
import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.util.UrlUtil;
import com.u17173.passport.PassportService;
import com.u17173.passport.PassportServiceImpl;
import com.u17173.passport.data.PassportEnv;
import com.u17173.passport.model.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制总封装类.
 */
public class DataManager {

    /**
     * Stays null until init() runs, so getInstance() before init returns null.
     */
    public static DataManager sDataManager;

    public UserService mUserService;
    public ConfigService mConfigService;
    public BillingService mBillingService;
    public PassportService mPassportService;
    public OG173Interceptor mPassportInterceptor;
    public OG173Interceptor mOG173Interceptor;

    /**
     * Both interceptors set up here request the app id or other settings at build time. The
     * single-argument-lib interceptor reads OG173.getInstance().getInitConfig(), so that config
     * must already be available before this constructor runs.
     */
    public DataManager(Application application, InitConfig config) {
        // Http 配置
        RequestOption option = new RequestOption.Builder()
                .connectTimeout(10 * 1000)
                .readTimeout(10 * 1000)
                .callBackThread(ResponseCallBackThread.MAIN_THIREAD)
                .build();

        // 业务线环境
        Env env = config.getEnv();

        // Passport 环境
        PassportEnv passportEnv = config.getPassportEnv();

        // The business-line lib signs with config.getAppSecret(), and its interceptor takes its
        // app id from OG173's init config.
        EasyG173Lib lib = new EasyG173Lib();
        lib.init(application, config);
        mOG173Interceptor = new OG173Interceptor(application, lib);

        // The Passport lib signs with the Passport secret, and its interceptor is given the
        // Passport app id explicitly. This makes the two clients produce different signatures for
        // the same request.
        EasyG173Lib passportLib = new EasyG173Lib();
        passportLib.init(application, config, config.getPassportAppSecret());
        mPassportInterceptor = new OG173Interceptor(application, passportLib, config.getPassportAppId());

        // EasyHttp
        EasyHttp easyHttp = createEasyHttp(application, env.getBaseUrl(), env.getBackupBaseUrl(), option, mOG173Interceptor);
        // The Passport client targets the Passport environment's URLs, but it uses the same
        // timeouts and callback thread (main) as the business client.
        EasyHttp passportEasyHttp = createEasyHttp(application, passportEnv.getBaseUrl(), passportEnv.getBackupBaseUrl(), option, mPassportInterceptor);
        
        // 重试策略
        OG173RetryController retryController = new OG173RetryController(easyHttp);
        // The one controller holds only the business client. Its server-time sync therefore always
        // goes through easyHttp, even when a Passport request triggered it.
        easyHttp.setRetryController(retryController);
        passportEasyHttp.setRetryController(retryController);

        // api
        mUserService = new UserServiceImpl(easyHttp);
        mConfigService = new ConfigServiceImpl(easyHttp);
        mBillingService = new BillingServiceImpl(easyHttp);
        // The second argument is true only for the OVERSEAS_DEV Passport environment, which
        // happens when InitConfig.env is 0 or unmapped.
        mPassportService = new PassportServiceImpl(passportEasyHttp, passportEnv == PassportEnv.OVERSEAS_DEV);

        // 自动登录，设置 Token
        User user = UserManager.getInstance().getUser();
        // Restores the stored user's token into both interceptors, so that requests after a
        // restart are authorized without a new login.
        if (user != null && user.isValid()) {
            setAuthorization(user.token);
        }
    }

    private EasyHttp createEasyHttp(Application application, String baseUrl, String backupBaseUrl, RequestOption option, OG173Interceptor interceptor) {
        // 创建 EasyHttp
        // https
        EasyHttp easyHttp = new EasyHttp(application, baseUrl, option, null);
        // A backup URL is added only when it is non-empty. The same condition controls whether its
        // host is added to the verifier list below.
        if (StringUtil.isNotEmpty(backupBaseUrl)) {
            easyHttp.addBackupBaseUrl(backupBaseUrl);
        }
        easyHttp.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());

        // Capacity 2 matches at most the base and backup hosts. TrustHostnameVerifier receives
        // only these hosts.
        List<String> verifyHosts = new ArrayList<>(2);
        verifyHosts.add(UrlUtil.getHost(baseUrl));
        if (StringUtil.isNotEmpty(backupBaseUrl)) {
            verifyHosts.add(UrlUtil.getHost(backupBaseUrl));
        }
        easyHttp.setHostnameVerifier(new TrustHostnameVerifier(verifyHosts));
        easyHttp.addInterceptor(interceptor);
        // Logging follows the logger's debug flag as it is at construction time.
        easyHttp.setDebug(OG173Logger.getInstance().isDebug());

        return easyHttp;
    }

    private String getHost(String url) {
        String domain = "";

        try {
            domain = new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return domain;
    }

    /**
     * 获取实现的实例.
     *
     * @return DataManager 对象.
     */
    public static DataManager getInstance() {
        return sDataManager;
    }

    /**
     * 实例初始化.
     *
     * @param application Context.
     * @param config      初始化配置.
     */
    public static void init(Application application, InitConfig config) {
        // Each call replaces the previous instance. Services and interceptors fetched earlier keep
        // pointing at the old objects.
        sDataManager = new DataManager(application, config);
    }

    /**
     * 获取 Pay Service.
     *
     * @return Pay Service.
     */
    public BillingService getBillingService() {
        return mBillingService;
    }

    /**
     * 获取 Config Service.
     *
     * @return Config Service.
     */
    public ConfigService getConfigService() {
        return mConfigService;
    }

    /**
     * 获取 Passport Service.
     *
     * @return Passport Service.
     */
    public PassportService getPassportService() {
        return mPassportService;
    }

    /**
     * 获取 User Service.
     *
     * @return User Service.
     */
    public UserService getUserService() {
        return mUserService;
    }

    /**
     * Remove auth, {@link OG173Interceptor#cleanAuth()}.
     */
    public void logout() {
        // Clears the token in both interceptors, so neither client sends Authorization afterwards.
        mOG173Interceptor.cleanAuth();
        mPassportInterceptor.cleanAuth();
    }

    /**
     * The same string goes to both clients. OG173RetryController calls this after a token refresh
     * so that later requests carry the new token.
     */
    public void setAuthorization(String authorization) {
        mOG173Interceptor.setAuth(authorization);
        mPassportInterceptor.setAuth(authorization);
    }

}
