/*
 * Overseas production endpoint set: isOverseas is true, with HTTPS primary and backup URLs that
 * are distinct from ProductEnv's.
 */
package com.u17173.gamehub.data.env;

public class OverseasProductEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "https://api-two.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return true;
    }

    @Override
    public String getBackupBaseUrl() {
        return "https://api-two.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "";
    }
}
