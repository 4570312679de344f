/*
 * Builds POST requests with a JSON content type for the heartbeat config, heartbeat, install,
 * custom event and role event endpoints, stamps each with the stored app id, and hands them to
 * EasyHttp with the caller's callback. Only the heartbeat config call parses a response body,
 * converting it into HeartbeatConfig; the upload calls pass no converter. Install, event and role
 * uploads start from createBuilder so they can carry a cache flag, while both heartbeat calls
 * build their requests without it. Event parameter maps are flattened into a single key=value
 * string through MapUtil before sending.
 */
package com.u17173.og173.etp.bi.data.remote;

import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.ResponseCallback;
import com.u17173.og173.etp.bi.data.BIService;
import com.u17173.og173.etp.bi.data.model.HeartbeatConfig;
import com.u17173.og173.etp.bi.util.MapUtil;
import com.u17173.overseas.go.data.AutoModelConverter;
import com.u17173.overseas.go.model.Role;

import java.util.Map;

public class BIServiceImpl implements BIService {

    public EasyHttp mEasyHttp;
    public String mAppId;

    public BIServiceImpl(EasyHttp easyHttp, String appId) {
        this.mEasyHttp = easyHttp;
        this.mAppId = appId;
    }

    /**
     * Adds cache=1 only when cache is true; with false the parameter is left out entirely rather
     * than sent as 0.
     */
    private Request.Builder createBuilder(boolean cache) {
        Request.Builder builder = new Request.Builder();
        if (cache) {
            builder.addParam("cache", 1);
        }
        return builder;
    }

    @Override
    public void getHeartbeatConfig(ResponseCallback<HeartbeatConfig> callback) {
        Request request = new Request.Builder()
                .path("/official/heartbeat/config")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", mAppId)
                .Build();

        // The converter maps the response into HeartbeatConfig, where the interval_sec key fills
        // intervalSec.
        AutoModelConverter<HeartbeatConfig> converter = new AutoModelConverter<>(HeartbeatConfig.class, null);

        mEasyHttp.request(request, converter, callback);
    }

    @Override
    public void install(Map<String, String> thirdAttribution, long eventTime, boolean cache,
                        ResponseCallback callback) {
        Request.Builder builder = createBuilder(cache)
                .path("/official/install")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", mAppId)
                .addParam("event_time", eventTime);

        // A null attribution map leaves third_attribution out of the request instead of sending it
        // empty.
        if (thirdAttribution != null) {
            builder.addParam("third_attribution", thirdAttribution);
        }

        mEasyHttp.request(builder.Build(), null, callback);
    }

    @Override
    public void uploadEvent(String uid, String event, Map<String, String> eventParams,
                            long eventTime, boolean cache, ResponseCallback callback) {
        Request request = createBuilder(cache)
                .path("/official/event")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", mAppId)
                .addParam("uid", uid)
                .addParam("event_type", event)
                .addParam("event_params", MapUtil.toString(eventParams, true))
                .addParam("event_time", eventTime)
                .Build();

        mEasyHttp.request(request, null, callback);
    }


    @Override
    public void uploadHeartbeat(String uid, int intervalSec, int times,
                                ResponseCallback callback) {
        Request request = new Request.Builder()
                .path("/official/heartbeat")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", mAppId)
                .addParam("uid", uid)
                .addParam("interval_sec", intervalSec)
                .addParam("current_times", times)
                .Build();

        mEasyHttp.request(request, null, callback);
    }

    @Override
    public void uploadRoleEvent(String uid, String event, Role role,
                                Map<String, String> eventParams, long eventTime, boolean cache,
                                ResponseCallback callback) {
        // role is read field by field, so it must be non-null or this throws NullPointerException;
        // the event name goes out as report_type.
        Request request = createBuilder(cache)
                .path("/official/role")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", mAppId)
                .addParam("uid", uid)
                .addParam("zone_id", role.zoneId)
                .addParam("zone_name", role.zoneName)
                .addParam("role_id", role.id)
                .addParam("role_name", role.name)
                .addParam("role_level", role.level)
                .addParam("role_profession_id", role.professionId)
                .addParam("role_power", role.power)
                .addParam("report_type", event)
                .addParam("event_params", MapUtil.toString(eventParams, true))
                .addParam("event_time", eventTime)
                .Build();

        mEasyHttp.request(request, null, callback);
    }

}
