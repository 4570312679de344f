/*
 * Overseas demo endpoint set: isOverseas is true, and the primary URL differs from DemoEnv's while
 * the backup URL is the same as DemoEnv's.
 */
package com.u17173.gamehub.data.env;

public class OverseasDemoEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "https://demo-api-two.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return true;
    }

    @Override
    public String getBackupBaseUrl() {
        return "https://demo-api-one.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "";
    }
}
