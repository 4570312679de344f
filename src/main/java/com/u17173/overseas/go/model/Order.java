/*
 * Plain data for one purchase: goods, zone and role, amount and currency, plus the game's order id
 * and pass-back values. currency starts as USD unless the caller overwrites it. EventTracker
 * forwards orders to its platforms and caches the latest one.
 */
package com.u17173.overseas.go.model;

public class Order {

    /**
     * 商品ID
     */
    public String goodsId;

    /**
     * 商品名称
     */
    public String goodsName;

    /**
     * 商品数量
     */
    public int goodsCount;

    /**
     * 洲ID
     */
    public String zoneId;

    /**
     * 洲名称
     */
    public String zoneName;

    /**
     * 角色ID
     */
    public String roleId;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 订单支付金额
     */
    public double amount;

    /**
     * 订单支付币种
     */
    public String currency = "USD";

    /**
     * CP订单ID
     */
    public String cpOrderId;

    /**
     * 透传返回参数
     */
    public String passBackParams;

}
