package com.u17173.gamehub.event;

import android.content.Context;

import com.u17173.gamehub.ActivityLifecycle;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;

import java.util.List;
import java.util.Map;

/**
 * 事件.
 */
public interface Event extends ActivityLifecycle {

    /**
     * 事件
     *
     * @param context 上下文
     * @param name    事件名
     * @param params  参数
     */
    void onEvent(Context context, String name, Map<String, String> params);

    /**
     * 错误信息
     *
     * @param context 上下文
     * @param e       异常
     */
    void onException(Context context, Throwable e);

    /**
     * 退出应用.
     *
     * @param context 上下文
     */
    void onExitApp(Context context);

    /**
     * 通知角色完成了新手引导
     *
     * @param context 上下文
     * @param role    角色
     */
    void onFinishGuide(Context context, Role role);

    /**
     * 登录成功.
     */
    void onLoginSuccess();

    /**
     * 注销成功.
     */
    void onLogoutSuccess();

    /**
     * 支付
     *
     * @param order 订单
     */
    void onPayOrder(Order order);

    /**
     * 支付成功.
     */
    void onPaySuccess();

    /**
     * 角色事件
     *
     * @param context 上下文
     * @param name    事件名
     * @param role    角色
     * @param params  参数
     */
    void onRoleEvent(Context context, String name, Role role, Map<String, String> params);

    /**
     * 商品查询结果
     *
     * @param skuDetailList SKU 详细信息列表
     * @param queryId       查询 Id
     */
    void onSkuQueryResult(List<SkuDetail> skuDetailList, String queryId);

    /**
     * 用户验证成功后通知打点平台用户数据.
     *
     * @param user 用户数据
     */
    void onTokenVerifySuccess(User user);

    /**
     * 角色更新.
     *
     * @param context  上下文
     * @param property 属性
     * @param timing   更新时机
     */
    void onUpdateRole(Context context, Role property, RoleUpdateTimingEnum timing);
}
