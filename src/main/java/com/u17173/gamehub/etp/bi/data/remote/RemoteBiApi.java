/*
 * Implements BiApi by building POST requests on the shared EasyHttp client, one path per report
 * kind. Each request carries the app ID and the event fields as parameters. Results reach the
 * caller only through its ResponseCallback; nothing here retries or stores data. Every method with
 * a useCache argument starts from buildBase. reportRole has no such argument and builds its
 * request directly, so it never carries the cache parameter.
 */
package com.u17173.gamehub.etp.bi.data.remote;

import com.u17173.gamehub.etp.bi.data.BiApi;
import com.u17173.gamehub.etp.bi.data.model.RoleOnline;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.util.MapUtil;
import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.ResponseCallback;

import java.util.Map;

public class RemoteBiApi implements BiApi {
    /**
     * Shared client from BiClient, which carries the header interceptor and TLS settings.
     */
    public EasyHttp http;
    /**
     * Sent as app_id on every request.
     */
    public String appId;

    public RemoteBiApi(EasyHttp http, String appId) {
        this.http = http;
        this.appId = appId;
    }

    /**
     * Adds cache=1 only when useCache is true; with false the parameter is left out, not sent as
     * 0.
     */
    public final Request.Builder buildBase(boolean useCache) {
        Request.Builder builder = new Request.Builder();
        if (useCache) {
            builder.addParam("cache", 1);
        }
        return builder;
    }

    @Override
    public void reportInstall(long eventTime, boolean useCache, ResponseCallback callback) {
        // The event time is sent as given; InstallReporter passes the stored install time.
        Request request = buildBase(useCache)
                .path("/install")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", appId)
                .addParam("event_time", eventTime)
                .Build();
        http.request(request, null, callback);
    }

    @Override
    public void reportOnline(RoleOnline online, boolean useCache, ResponseCallback callback) {
        // The start and end timestamps are strings in RoleOnline and are passed through unchanged.
        Request request = buildBase(useCache)
                .path("/role/online")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", appId)
                .addParam("uid", online.uid)
                .addParam("role_id", online.roleId)
                .addParam("online_start_ts", online.startTs)
                .addParam("online_end_ts", online.endTs)
                .addParam("report_type", online.reportType)
                .Build();
        http.request(request, null , callback);
    }

    @Override
    public void reportRole(String userId,
                           Role role,
                           RoleUpdateTimingEnum timingEnum,
                           long eventTime,
                           ResponseCallback callback) {
        // Role fields are read directly, so role must not be null. timingEnum is sent as the value
        // from getValue.
        Request request = new Request.Builder()
                .path("/role")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", appId)
                .addParam("uid", userId)
                .addParam("zone_id", role.zoneId)
                .addParam("zone_name", role.zoneName)
                .addParam("role_id", role.id)
                .addParam("role_name", role.name)
                .addParam("role_level", role.level)
                .addParam("role_profession_id", role.professionId)
                .addParam("role_power", role.power)
                .addParam("report_type", timingEnum.getValue())
                .addParam("event_time", eventTime)
                .Build();
        http.request(request, null, callback);
    }

    @Override
    public void reportRoleEvent(String userId,
                                String eventType,
                                Role role,
                                Map<String, String> params,
                                long eventTime,
                                boolean useCache,
                                ResponseCallback callback) {
        // Role must not be null since its fields are read; RoleEventQueue sends events without a
        // role through reportEvent instead.
        Request request = buildBase(useCache)
                .path("/role/event")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", appId)
                .addParam("uid", userId)
                .addParam("zone_id", role.zoneId)
                .addParam("zone_name", role.zoneName)
                .addParam("role_id", role.id)
                .addParam("role_name", role.name)
                .addParam("role_level", role.level)
                .addParam("role_profession_id", role.professionId)
                .addParam("role_power", role.power)
                .addParam("event_type", eventType)
                .addParam("event_params", MapUtil.toString(params, true))
                .addParam("event_time", eventTime)
                .Build();
        http.request(request, null, callback);
    }

    @Override
    public void reportEvent(String userId,
                            String eventType,
                            Map<String, String> params,
                            long eventTime,
                            boolean useCache,
                            ResponseCallback callback) {
        // Same as reportRoleEvent without the zone and role fields. The parameter map goes out as
        // one event_params string from MapUtil.toString, the conversion RoleEventQueue also uses
        // when storing events.
        Request request = buildBase(useCache)
                .path("/event")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("app_id", appId)
                .addParam("uid", userId)
                .addParam("event_type", eventType)
                .addParam("event_params", MapUtil.toString(params, true))
                .addParam("event_time", eventTime)
                .Build();
        http.request(request, null, callback);
    }
}
