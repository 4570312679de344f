/*
 * Remote operations the SDK needs from its server: config, announcements, orders, role reports,
 * login, server time and purchasable item ids. Each call reports through a ResponseCallback typed
 * with the parsed model. DataManager supplies the RemoteApi implementation, and AnnounceManager
 * calls fetchAnnouncements with the current channel id.
 */
package com.u17173.gamehub.data;

import com.u17173.gamehub.data.model.AnnounceResult;
import com.u17173.gamehub.data.model.Login;
import com.u17173.gamehub.data.model.OrderResult;
import com.u17173.gamehub.data.model.Result;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.data.model.ServerTime;
import com.u17173.gamehub.data.model.SkuIdsResult;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.http.ResponseCallback;

public interface DataService {

    // 获取服务器配置
    void fetchServerConfig(ResponseCallback<Result<ServerConfig>> callback);

    // 获取公告
    void fetchAnnouncements(String channelId, ResponseCallback<AnnounceResult> callback);

    // 创建订单
    void createOrder(String channelId, String uid, Order order, String deviceId, ResponseCallback<Result<OrderResult>> callback);

    // 上报角色
    void reportRole(String channelId, String uid, Role role, ResponseCallback callback);

    // 登陆
    void login(String uid, String username, String token, String channelId, ResponseCallback<Result<Login>> callback);

    // 获取服务器时间
    void fetchServerTime(ResponseCallback<Result<ServerTime>> responseCallback);

    // 获取商品 skuId 列表
    void fetchSkuIds(String channelId, ResponseCallback<SkuIdsResult> responseCallback);

}
