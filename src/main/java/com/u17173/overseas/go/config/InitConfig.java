/*
 * Holds the SDK's start-up settings as public fields that the host fills in directly. The single
 * int env drives both the business-line environment (getEnv) and the Passport environment
 * (getPassportEnv), so the two always stay on the same tier. Several fields have defaults:
 * pay-result toast on, upload level 10, and a 24-hour token refresh period. Pre-registration
 * settings are read through getters, and isAutoConfirmPreRegister turns the int mode into a flag.
 */
package com.u17173.overseas.go.config;

import com.u17173.overseas.go.data.Env;
import com.u17173.passport.data.PassportEnv;

import java.util.List;

/**
 * SDK 初始化配置.
 */
public class InitConfig {

    public String appId;
    public String appSecret;
    public String gameId;
    /**
     * Environment selector: 1 is QA, 2 is DEMO, 3 is PRODUCT, and 0 or any other value is DEV.
     * Both getEnv and getPassportEnv read it.
     */
    public int env;
    public boolean debug;
    public String googleAuthToken;
    public boolean showPayResultToast = true;

    // 静态渠道号
    public String packId;

    // 打包时间，时间戳，毫秒
    public long packTimestamp;

    // 服协
    public String protocolUrl;
    // 隐私
    public String privacyUrl;

    // 事件上报等级
    public int uploadLevel = 10;

    /**
     * Only the value 1 turns on automatic confirmation (see isAutoConfirmPreRegister). Every other
     * value, including the default 0, leaves it off.
     */
    public int preRegisterMode;
    public int preRegisterRoleLevel;
    public String preRegisterSkuId;

    public String passportAppId;
    public String passportAppSecret;

    // 自定义 token 更新间隔 24小时
    public long tokenRefreshPeriod = 24 * 60 * 60 * 1000;

    // 事件追踪平台参数
    public List<EventTrackPlatform> etps;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Unmapped values fall through to DEV instead of failing. For example, env = 7 gives Env.DEV.
     */
    public Env getEnv() {
        Env result;
        switch (env) {
            case 1:
                result = Env.QA;
                break;
            case 2:
                result = Env.DEMO;
                break;
            case 3:
                result = Env.PRODUCT;
                break;
            default:
                result = Env.DEV;
        }
        return result;
    }

    public String getGameId() {
        return gameId;
    }

    public long getPackTimestamp() {
        return packTimestamp;
    }

    public String getPassportAppId() {
        return passportAppId;
    }

    public String getPassportAppSecret() {
        return passportAppSecret;
    }

    /**
     * Uses the same case numbers as getEnv, so a given env always pairs an Env with its matching
     * OVERSEAS_* Passport environment. For example, 2 gives DEMO and OVERSEAS_DEMO.
     */
    public PassportEnv getPassportEnv() {
        PassportEnv result;
        switch (env) {
            case 1:
                result = PassportEnv.OVERSEAS_QA;
                break;
            case 2:
                result = PassportEnv.OVERSEAS_DEMO;
                break;
            case 3:
                result = PassportEnv.OVERSEAS_PRODUCT;
                break;
            default:
                result = PassportEnv.OVERSEAS_DEV;
        }
        return result;
    }

    public int getPreRegisterRoleLevel() {
        return preRegisterRoleLevel;
    }

    public String getPreRegisterSkuId() {
        return preRegisterSkuId;
    }

    public int getUploadLevel() {
        return uploadLevel;
    }

    public boolean isAutoConfirmPreRegister() {
        return 1 == preRegisterMode;
    }

    public boolean isShowPayResultToast() {
        return showPayResultToast;
    }

    /**
     * Pairs a class name with one parameter string for each event tracking platform listed in
     * etps.
     */
    public static class EventTrackPlatform {
        public String className;
        public String param;
    }
}
