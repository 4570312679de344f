/*
 * Issues the three configuration calls of ConfigService through the shared EasyHttp client:
 * fetching server config, fetching server time and reporting role information. Each method builds
 * a GET Request for its ConfigApiPath entry. It then chooses an AutoModelConverter for the
 * expected Result payload and passes it with the caller's callback to EasyHttp.request.
 */
package com.u17173.overseas.go.data.remote;

import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.AutoModelConverter;
import com.u17173.overseas.go.data.ConfigService;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.data.model.ServerConfig;
import com.u17173.overseas.go.data.model.ServerTime;

public class ConfigServiceImpl implements ConfigService {

    public EasyHttp mEasyHttp;

    public ConfigServiceImpl(EasyHttp easyHttp) {
        mEasyHttp = easyHttp;
    }

    @Override
    public void getServerConfig(ResponseCallback<Result<ServerConfig>> callback) {
        Request request = new Request.Builder()
                .path(ConfigApiPath.GET_SERVER_CONFIG)
                .method("GET")
                .Build();

        AutoModelConverter<Result<ServerConfig>> responseConverter = new AutoModelConverter<>(Result.class, ServerConfig.class);
        mEasyHttp.request(request, responseConverter, callback);
    }

    @Override
    public void getServerTime(ResponseCallback<Result<ServerTime>> callback) {
        Request request = new Request.Builder()
                .path(ConfigApiPath.GET_SERVER_TIME)
                .method("GET")
                .Build();

        AutoModelConverter<Result<ServerTime>> responseConverter = new AutoModelConverter<>(Result.class, ServerTime.class);
        mEasyHttp.request(request, responseConverter, callback);
    }

    @Override
    public void uploadRoleInfo(String uid, String zoneId, String zoneName, String roleId, String roleName, int roleLevel, String professionId, String professionName, ResponseCallback<Result> callback) {
        Request request = new Request.Builder()
                .path(ConfigApiPath.GET_UPLOAD_ROLE_INFO)
                .method("GET")
                .addParam("uid", uid)
                .addParam("zone_id", zoneId)
                .addParam("zone_name", zoneName)
                .addParam("role_id", roleId)
                .addParam("role_name", roleName)
                .addParam("role_level", roleLevel)
                .addParam("profession_id", professionId)
                .addParam("profession_name", professionName)
                .Build();

        AutoModelConverter<Result> responseConverter = new AutoModelConverter<>(Result.class, null);
        mEasyHttp.request(request, responseConverter, callback);
    }

}
