/*
 * Lists the four backend tiers. Each one has the numeric value that InitConfig.env selects, a base
 * URL, a backup base URL and a backup IP URL. DataManager passes the base and backup URLs to
 * EasyHttp and uses their hosts for hostname verification. EasyG173Lib passes getValue() into
 * every signature.
 */
package com.u17173.overseas.go.data;

/**
 * 环境参数配置.
 */
public enum Env {

    DEV(0, "http://dev-api.primary.example", "http://dev-api.backup.example", "http://10.5.17.23"),
    QA(1, "http://test-api.primary.example", "http://test-api.backup.example", "http://10.59.74.106"),
    DEMO(2, "https://demo-api.primary.example", "https://demo-api.backup.example", "https://203.0.113.10"),
    PRODUCT(3, "https://api.primary.example", "https://api.backup.example", "https://203.0.113.20");

    /**
     * Matches InitConfig.getEnv's case numbers: DEV 0, QA 1, DEMO 2, PRODUCT 3.
     */
    public int value;
    public String baseUrl;
    public String backupBaseUrl;
    public String backupIp;

    Env(int value, String baseUrl, String backupBaseUrl, String backupIp) {
        this.value = value;
        this.baseUrl = baseUrl;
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

    public int getValue() {
        return value;
    }
}
