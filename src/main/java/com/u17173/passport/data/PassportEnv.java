/*
 * Enumerates passport API environments, domestic and overseas, each holding a primary base URL, a
 * backup base URL and a backup IP set through the constructor. Dev and test entries leave the
 * backup URL empty, and every constant here leaves backupIp empty.
 */
package com.u17173.passport.data;

/**
 * 通行证地址环境。
 */
public enum PassportEnv {
    /**
     * 开发
     */
    DEV("http://passport-api.dev.alpha.example","",""),
    /**
     * 测试
     */
    QA("http://passport-api.test.alpha.example","",""),
    /**
     * 预览
     */
    DEMO("https://demo-passport-api.alpha.example","https://demo-passport-api.beta.example",""),
    /**
     * 生产
     */
    PRODUCT("https://passport-api.alpha.example","https://passport-api.beta.example",""),
    
    
    /**
     * Overseas counterparts of the four entries above, on a separate accounts API host.
     */
    OVERSEAS_DEV("http://accounts-api.dev.alpha.example","",""),
    /**
     * 测试
     */
    OVERSEAS_QA("http://accounts-api.test.alpha.example","",""),
    /**
     * 预览
     */
    OVERSEAS_DEMO("https://demo-accounts-api.alpha.example","https://demo-accounts-api.beta.example",""),

    /**
     * 生产
     */
    OVERSEAS_PRODUCT("https://accounts-api.alpha.example","https://accounts-api.beta.example","");

    /**
     * Public non-final fields, so an assignment changes the value for every holder of this
     * constant.
     */
    public String baseUrl;
    public String backupBaseUrl;
    public String backupIp;

    PassportEnv(String url, String backupBaseUrl,String backupIp) {
        this.baseUrl = url;
        this.backupBaseUrl = backupBaseUrl;
        this.backupIp = backupIp;
    }

    public String getBackupBaseUrl() {
        return backupBaseUrl;
    }

    public String getBackupIp() {
        return backupIp;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
