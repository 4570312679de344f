/*
 * Overseas development endpoint set: it returns the same primary and backup URLs as DevEnv and
 * differs from it in the overseas flag and the backup IP.
 */
package com.u17173.gamehub.data.env;

public class OverseasDevEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "http://api-two.dev.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return true;
    }

    @Override
    public String getBackupBaseUrl() {
        return "http://api-two.dev.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "";
    }
}
