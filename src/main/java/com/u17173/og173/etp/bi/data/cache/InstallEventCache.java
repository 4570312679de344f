/*
 * Keeps at most one pending install event in the OG173 cache under KEY; a new save overwrites any
 * earlier one. upload() reads it, sends it with its saved time, and on success sets the
 * "installed" flag and removes the entry. On failure the entry stays, so a later upload() call
 * sends it again. mUploading keeps a second upload from starting while a request is in flight.
 */
package com.u17173.og173.etp.bi.data.cache;

import com.u17173.http.Response;
import com.u17173.http.ResponseCallback;
import com.u17173.og173.etp.bi.data.BIDataManager;
import com.u17173.og173.etp.bi.data.model.InstallEvent;
import com.u17173.og173.etp.bi.util.MapUtil;
import com.u17173.overseas.go.OG173;

import java.util.Map;

public class InstallEventCache {

    public static final String KEY = "install-event";

    /**
     * Volatile because the response callbacks clear it outside the synchronized upload().
     */
    public volatile boolean mUploading;

    public void save(Map<String, String> thirdAttribution, long time) {
        InstallEvent event = new InstallEvent();
        // The map is stored as a string and turned back into a map with the same flag before it is
        // sent.
        event.thirdAttribution = MapUtil.toString(thirdAttribution, true);
        event.time = time;
        OG173.getInstance().getCacheConfig().saveObject(KEY, event);
    }

    public synchronized void upload() {
        if (!mUploading) {
            InstallEvent event = OG173.getInstance().getCacheConfig().readObject(KEY, InstallEvent.class);
            if (event != null) {
                mUploading = true;
                Map<String, String> thirdAttribution = MapUtil.toMap(event.thirdAttribution, true);
                BIDataManager.getInstance().getBIService().install(thirdAttribution, event.time, true, new ResponseCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        OG173.getInstance().getCacheConfig().saveBoolean("installed", true);
                        OG173.getInstance().getCacheConfig().remove(KEY);
                        mUploading = false;
                    }

                    @Override
                    public void onFail(Throwable t) {
                        mUploading = false;
                    }
                });
            }
        }
    }

}
