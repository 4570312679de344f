/*
 * Domestic production endpoint set: isOverseas is false, and the primary URL, backup URL and
 * backup IP are all HTTPS strings.
 */
package com.u17173.gamehub.data.env;

public class ProductEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "https://api-one.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public String getBackupBaseUrl() {
        return "https://api-one.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "https://203.0.113.10/c";
    }


}
