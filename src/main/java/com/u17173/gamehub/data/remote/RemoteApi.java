/*
 * Implements DataService over HTTP: each method builds a Request from a relative path, an HTTP
 * method and named parameters, picks a converter for the response text, and hands request,
 * converter and callback to the shared EasyHttp instance. Responses wrapped as Result<T> are
 * parsed by AutoModelConverter, given Result.class plus the payload class. The announcement and
 * goods-ID responses have their own top-level shape and go through anonymous converters over
 * EasyJson. reportRole passes a null converter. The only state is the http field, and nothing in
 * this class requires the methods to be called in a particular order.
 */
package com.u17173.gamehub.data.remote;

import com.u17173.gamehub.data.AutoModelConverter;
import com.u17173.gamehub.data.DataService;
import com.u17173.gamehub.data.model.AnnounceResult;
import com.u17173.gamehub.data.model.Login;
import com.u17173.gamehub.data.model.OrderResult;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.data.model.ServerTime;
import com.u17173.gamehub.data.model.SkuIdsResult;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.util.MathUtil;
import com.u17173.http.EasyHttp;
import com.u17173.http.ModelConverter;
import com.u17173.http.Request;
import com.u17173.http.ResponseCallback;
import com.u17173.http.exception.ModelConvertException;
import com.u17173.json.EasyJson;

/**
 * 所有HTTP请求.
 */

public class RemoteApi implements DataService {

    /**
     * Shared client for every request; because it is public, replacing it changes where all later
     * calls from this instance go.
     */
    public EasyHttp http;

    /**
     * Takes the EasyHttp instance that every endpoint method uses; a null argument only fails once
     * a method reaches http.request.
     */
    public RemoteApi(EasyHttp http) {
        this.http = http;
    }

    /**
     * 获取公告
     */
    @Override
    public void fetchAnnouncements(String channel, ResponseCallback<AnnounceResult> callback) {
        // 请求URL
        Request request = new Request.Builder()
                .path("/v1/misc/announcement")
                .method("GET")
                .addParam("channel_id", channel)
                .Build();

        // 响应数据集
        ModelConverter<AnnounceResult> converter = new ModelConverter<AnnounceResult>() {

            @Override
            public AnnounceResult toModel(String text) throws ModelConvertException {
                // The JSON library's ModelConvertException is rethrown as the HTTP library's type,
                // which the toModel signature requires; the original message and cause are not
                // carried over.
                try {
                    return EasyJson.toModel(text, AnnounceResult.class);
                } catch (com.u17173.json.exception.ModelConvertException e) {
                   throw new ModelConvertException();
                }
            }
        };

        // 请求
        http.request(request, converter, callback);
    }

    /**
     * 远程下单
     */
    @Override
    public void createOrder(String channel, String uid, Order order, String device, ResponseCallback<Result<OrderResult>> callback) {

        // 请求URL
        Request request = new Request.Builder()
                .path("/v1/order/payment")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("channel_id", channel)
                .addParam("uid", uid)
                .addParam("cp_order_no", order.cpOrderId)
                .addParam("zone_id", order.zoneId)
                .addParam("zone_name", order.zoneName)
                .addParam("role_id", order.roleId)
                .addParam("role_name", order.roleName)
                .addParam("goods_id", order.goodsId)
                .addParam("goods_name", order.goodsName)
                .addParam("amount", MathUtil.toTwoDecimals(order.amount))
                .addParam("count", order.goodsCount)
                .addParam("currency", order.currency)
                .addParam("passback_params", order.passBackParams)
                .addParam("device", device)
                .Build();

        // 响应数据集
        AutoModelConverter converter = new AutoModelConverter<>(Result.class, OrderResult.class);

        // 请求
        http.request(request, converter, callback);
    }

    /**
     * 角色上报
     */
    @Override
    public void reportRole(String channel, String uid, Role role, ResponseCallback callback) {
        // 请求URL
        Request request = new Request.Builder()
                .path("/v1/role/report")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("channel_id", channel)
                .addParam("uid", uid)
                .addParam("zone_id", role.zoneId)
                .addParam("zone_name", role.zoneName)
                .addParam("role_id", role.id)
                .addParam("role_name", role.name)
                .addParam("role_level", role.level)
                .addParam("profession_id", role.professionId)
                .addParam("profession_name", role.professionName)
                .Build();

        // 请求
        http.request(request, null, callback);
    }

    /**
     * Sends uid, username, token and channel_id as a POST declared as JSON content; the reply is
     * parsed into Result<Login>, whose data carries accessToken.
     */
    @Override
    public void login(String uid, String username, String token, String channel, ResponseCallback<Result<Login>> callback) {
        Request request = new Request.Builder()
                .path("/v1/user/login")
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("uid", uid)
                .addParam("username", username)
                .addParam("token", token)
                .addParam("channel_id", channel)
                .Build();

        // 响应数据集
        AutoModelConverter converter = new AutoModelConverter<>(Result.class, Login.class);

        // 请求
        http.request(request, converter, callback);
    }

    /**
     * Fetches server configuration with a bare GET that carries no parameters; the reply is parsed
     * into Result<ServerConfig>.
     */
    @Override
    public void fetchServerConfig(ResponseCallback<Result<ServerConfig>> callback) {
        Request request = new Request.Builder()
                .path("/v1/config")
                .method("GET")
                .Build();

        // AutoModelConverter is created with a raw type, so the callback's Result<ServerConfig>
        // typing holds only as long as these two class arguments match it.
        AutoModelConverter converter = new AutoModelConverter<>(Result.class, ServerConfig.class);

        http.request(request, converter, callback);
    }

    /**
     * Same shape as fetchServerConfig but for /v1/time; the reply's data is a ServerTime carrying
     * timestamp.
     */
    @Override
    public void fetchServerTime(ResponseCallback<Result<ServerTime>> callback) {
        Request request = new Request.Builder()
                .path("/v1/time")
                .method("GET")
                .Build();

        AutoModelConverter converter = new AutoModelConverter<>(Result.class, ServerTime.class);

        http.request(request, converter, callback);
    }

    /**
     * The channel id is sent as channel_id.
     */
    @Override
    public void fetchSkuIds(String channelId, ResponseCallback<SkuIdsResult> callback) {

        // 请求URL
        Request request = new Request.Builder()
                .path("/v1/order/goods")
                .method("GET")
                .addParam("channel_id", channelId)
                .Build();

        // 响应数据集
        ModelConverter<SkuIdsResult> converter = new ModelConverter<SkuIdsResult>() {

            // Mirrors the announcement converter: SkuIdsResult is parsed directly because its
            // goods-ID list sits at top level rather than inside Result.data.
            @Override
            public SkuIdsResult toModel(String text) throws ModelConvertException {
                try {
                    return EasyJson.toModel(text, SkuIdsResult.class);
                } catch (com.u17173.json.exception.ModelConvertException e) {
                    throw new ModelConvertException();
                }
            }
        };

        // 请求
        http.request(request, converter, callback);
    }
}
