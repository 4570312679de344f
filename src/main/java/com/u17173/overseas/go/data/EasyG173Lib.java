package com.u17173.overseas.go.data;

import android.app.Application;

import com.u17173.game.solib.G173Lib;
import com.u17173.game.solib.G173LibNative;
import com.u17173.overseas.go.config.InitConfig;

public class EasyG173Lib {

    public String mAppId;
    public G173Lib mG173Lib;
    public String mSecret;
    public int mEnv;

    /**
     * Init with app secret
     *
     * @param application Context
     * @param config InitConfig
     */
    public void init(Application application, InitConfig config) {
        init(application, config, config.getAppSecret());
    }

    /**
     * Init with secret
     *
     * @param application Context
     * @param config InitConfig
     * @param secret Secret
     */
    public void init(Application application, InitConfig config, String secret) {
        // The numeric env code is passed to every native sign call, so requests are signed for the
        // configured environment.
        mEnv = config.getEnv().getValue();
        mSecret = secret;

        // The native library is initialised on every init, and its shared instance is kept.
        G173LibNative.init(application);
        mG173Lib = G173LibNative.getInstance();
    }

    /**
     * Generate request signature
     */
    public String sign(String path, String paramList) {
        // paramList is the concatenated key/value string built by OG173Interceptor.
        return mG173Lib.sign(mEnv, path, paramList, mSecret);
    }

    /**
     * Generate User-Agent signature
     */
    public String signUa(String input) {
        return mG173Lib.signUa(mEnv, input);
    }
}
