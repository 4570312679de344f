/*
 * Development endpoint set for the domestic side: isOverseas is false, and every address, the
 * backup IP included, is a fixed plain-HTTP string.
 */
package com.u17173.gamehub.data.env;

public class DevEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "http://api-two.dev.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public String getBackupBaseUrl() {
        return "http://api-two.dev.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "http://10.5.17.23/c";
    }
}
