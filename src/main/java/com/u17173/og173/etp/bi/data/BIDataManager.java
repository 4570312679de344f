/*
 * Holds the single BI data access object that init creates and getInstance returns, null until
 * init runs. The constructor builds one EasyHttp client for baseUrl, sets its SSL socket factory,
 * a hostname verifier given the host parsed from baseUrl, a BIInterceptor that adds headers, and
 * debug mode from the OG173 init config. It then wraps the client in a BIServiceImpl, so OG173
 * must be initialised first.
 */
package com.u17173.og173.etp.bi.data;

import android.app.Application;

import com.u17173.http.EasyHttp;
import com.u17173.og173.etp.bi.data.remote.BIServiceImpl;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.data.EasyG173Lib;
import com.u17173.overseas.go.data.Env;
import com.u17173.overseas.go.data.https.SSLSocketFactoryCreator;
import com.u17173.overseas.go.data.https.TrustHostnameVerifier;
import com.u17173.overseas.go.util.UrlUtil;

public class BIDataManager {

    public static BIDataManager sDataManager;

    public EasyHttp mEasyHttp;
    public BIService mBIService;

    public BIDataManager(Application app, String baseUrl) {
        mEasyHttp = new EasyHttp(app, baseUrl);
        mEasyHttp.setSSLSocketFactory(SSLSocketFactoryCreator.createDefault());
        mEasyHttp.setHostnameVerifier(new TrustHostnameVerifier(UrlUtil.getHost(baseUrl)));
        EasyG173Lib lib = new EasyG173Lib();
        lib.init(app, OG173.getInstance().getInitConfig());
        mEasyHttp.addInterceptor(new BIInterceptor(lib));
        mEasyHttp.setDebug(OG173.getInstance().getInitConfig().debug);
        mBIService = new BIServiceImpl(mEasyHttp, getAppId());
    }

    private String getAppId() {
        // Only the PRODUCT environment sends the configured app id; every other environment sends
        // the literal "test".
        if (OG173.getInstance().getInitConfig().getEnv() == Env.PRODUCT) {
            return OG173.getInstance().getInitConfig().getAppId();
        }
        return "test";
    }

    public static BIDataManager getInstance() {
        return sDataManager;
    }

    public static void init(Application app, String baseUrl) {
        // Each call replaces the previous instance and its HTTP client.
        sDataManager = new BIDataManager(app, baseUrl);
    }

    public BIService getBIService() {
        return mBIService;
    }

}
