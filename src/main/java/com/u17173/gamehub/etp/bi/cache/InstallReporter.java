/*
 * Reports device activation once. An install time saved in shared-preference config is sent to the
 * BI service. After success the time is removed and an "installed" flag is saved, so later calls
 * find nothing to send.
 */
package com.u17173.gamehub.etp.bi.cache;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.etp.bi.data.BiClient;
import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;

/**
 * 发送设备激活.
 */
public class InstallReporter {
    /**
     * Set while a request is in flight, so repeat calls to reportInstall return at once; either
     * callback clears it.
     */
    public boolean reporting;

    public void saveInstallTime(long installTime) {
        GameHub.getInstance().getSpConfig().saveLong("install_time", installTime);
    }

    public boolean hasInstallTime() {
        return GameHub.getInstance().getSpConfig().readLong("install_time", 0L) > 0;
    }

    public synchronized void reportInstall() {
        if (reporting) return;

        long installTime = GameHub.getInstance().getSpConfig().readLong("install_time", 0L);

        // A missing key reads as 0, so nothing is sent until saveInstallTime has stored a positive
        // value.
        if (installTime <= 0) {
            return;
        }

        reporting = true;

        BiClient.getInstance().getApi().reportInstall(installTime, true, new ResponseCallback() {
            @Override
            public void onFail(Throwable e) {
                reporting = false;
            }

            @Override
            public void onSuccess(Response response) {
                GameHub.getInstance().getSpConfig().saveBoolean("installed", true);
                GameHub.getInstance().getSpConfig().remove("install_time");
                reporting = false;
            }
        });
    }
}
