/*
 * Domestic QA endpoint set: isOverseas is false, and the primary URL, backup URL and backup IP are
 * all plain-HTTP strings.
 */
package com.u17173.gamehub.data.env;

public class QAEnv implements Env {

    @Override
    public String getBaseUrl() {
        return "http://api-one.test.main.example/c";
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public String getBackupBaseUrl() {
        return "http://api-two.test.backup.example/c";
    }

    @Override
    public String getBackupIp() {
        return "http://10.59.74.54/c";
    }
}
