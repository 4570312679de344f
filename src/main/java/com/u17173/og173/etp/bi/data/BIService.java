/*
 * Asynchronous BI operations; each one reports its outcome through the given ResponseCallback.
 */
package com.u17173.og173.etp.bi.data;

import com.u17173.http.ResponseCallback;
import com.u17173.og173.etp.bi.data.model.HeartbeatConfig;
import com.u17173.overseas.go.model.Role;

import java.util.Map;

public interface BIService {

    /**
     * The event time comes from the caller, so the caches below can pass the time saved with the
     * event, with cache set to true.
     */
    void install(Map<String, String> thirdAttribution, long time, boolean cache, ResponseCallback callback);

    void uploadEvent(String uid, String name, Map<String, String> params, long time, boolean cache, ResponseCallback callback);

    void uploadRoleEvent(String uid, String name, Role role, Map<String, String> params, long time, boolean cache, ResponseCallback callback);

    /**
     * A heartbeat carries no time or cache flag.
     */
    void uploadHeartbeat(String uid, int interval, int times, ResponseCallback callback);

    void getHeartbeatConfig(ResponseCallback<HeartbeatConfig> callback);

}
