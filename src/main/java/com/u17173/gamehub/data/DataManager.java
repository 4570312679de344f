/*
 * Builds and holds the HTTP stack the SDK uses. init constructs an EasyHttp client on the
 * environment's base URL with a backup URL and an optional backup IP, and sets TLS and hostname
 * checks for the two hosts. It adds SignInterceptor, routes errors to ResponseErrorListener and
 * handles retries through ServerTimeRetryController, then wraps the client in RemoteApi as the
 * DataService. getInstance returns null until init runs, and each init replaces the previous
 * instance.
 */
package com.u17173.gamehub.data;

import android.app.Application;

import com.u17173.game.solib.G173Lib;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.data.env.Env;
import com.u17173.gamehub.data.https.SSLSocketFactoryCreator;
import com.u17173.gamehub.data.https.TrustHostnameVerifier;
import com.u17173.gamehub.data.remote.RemoteApi;
import com.u17173.gamehub.util.StringUtil;
import com.u17173.gamehub.util.UrlUtil;
import com.u17173.http.EasyHttp;
import com.u17173.http.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理数据入口
 */
public class DataManager {

    public static DataManager instance;

    public EasyHttp http;
    public Interceptor interceptor;
    public DataService dataService;

    /**
     * Reads GameHub's InitConfig, so GameHub must already hold its config when init is called.
     */
    public DataManager(Application application, Env env, G173Lib lib) {
        http = new EasyHttp(application, env.getBaseUrl());
        http.addBackupBaseUrl(env.getBackupBaseUrl());

        // hosts[0] is the base URL's host and hosts[1] the backup's. The hostname verifier gets
        // both, and the backup IP is tied to the primary host.
        List<String> hosts = new ArrayList<>(2);
        hosts.add(UrlUtil.getHost(env.getBaseUrl()));
        hosts.add(UrlUtil.getHost(env.getBackupBaseUrl()));
        if (StringUtil.isNotEmpty(env.getBackupIp())) {
            http.addBackupBaseIP(env.getBackupIp(), hosts.get(0));
        }
        http.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        http.setHostnameVerifier(new TrustHostnameVerifier(hosts));

        interceptor = new SignInterceptor(application, lib, GameHub.getInstance().getInitConfig().env,GameHub.getInstance().getInitConfig().appSecret);
        http.addInterceptor(interceptor);
        http.setResponseListener(new ResponseErrorListener());
        // The retry controller gets this same client and sends its time request through it.
        http.setRetryController(new ServerTimeRetryController(http));
        http.setDebug(GameHub.getInstance().getInitConfig().debug);

        dataService = new RemoteApi(http);
    }

    public static DataManager getInstance() {
        return instance;
    }

    public static void init(Application application, Env env, G173Lib lib) {
        instance = new DataManager(application, env, lib);
    }

    public DataService getDataService() {
        return dataService;
    }

    public EasyHttp getEasyHttp() {
        return http;
    }

}
