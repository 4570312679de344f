/*
 * Demo-stage domestic endpoint set: isOverseas is false, and each getter returns a fixed address,
 * with HTTPS primary and backup URLs and a plain-HTTP IP.
 */
package com.u17173.gamehub.data.env;

public class DemoEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "https://demo-api-one.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public String getBackupBaseUrl() {
        return "https://demo-api-one.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "http://203.0.113.10/c";
    }


}
