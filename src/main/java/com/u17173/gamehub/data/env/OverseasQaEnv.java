/*
 * Overseas QA endpoint set: its primary and backup URLs match QAEnv's, and it differs from QAEnv
 * in the overseas flag and the backup IP.
 */
package com.u17173.gamehub.data.env;

public class OverseasQaEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "http://api-one.test.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return true;
    }

    @Override
    public String getBackupBaseUrl() {
        return "http://api-two.test.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "";
    }
}
