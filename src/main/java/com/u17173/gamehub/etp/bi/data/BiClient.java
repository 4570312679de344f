/*
 * Builds the shared HTTP client and BiApi used for BI reporting and keeps them in a static
 * instance. getInstance returns null until init has run. init reads GameHub's init config, so
 * GameHub must already be set up.
 */
package com.u17173.gamehub.etp.bi.data;

import android.app.Application;

import com.u17173.game.solib.G173LibNative;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.data.https.SSLSocketFactoryCreator;
import com.u17173.gamehub.data.https.TrustHostnameVerifier;
import com.u17173.gamehub.etp.bi.data.remote.RemoteBiApi;
import com.u17173.gamehub.util.UrlUtil;
import com.u17173.http.EasyHttp;

public class BiClient {
    public BiApi api;
    public EasyHttp http;
    public static BiClient instance;

    public BiClient(Application application, String host, String appId) {

        // The native library is set up first because its instance signs the User-Agent in
        // HeaderInterceptor.
        G173LibNative.init(application);

        http = new EasyHttp(application, host);
        http.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        // Only the host part of the base URL is given to the hostname verifier.
        http.setHostnameVerifier(new TrustHostnameVerifier(UrlUtil.getHost(host)));
        http.addInterceptor(new HeaderInterceptor(G173LibNative.getInstance()));
        http.setDebug(GameHub.getInstance().getInitConfig().debug);

        api = new RemoteBiApi(http, appId);
    }

    public static void init(Application application, String host, String appId) {
        instance = new BiClient(application, host, appId);
    }

    public static BiClient getInstance() {
        return instance;
    }

    public BiApi getApi() {
        return api;
    }
}
