package com.u17173.gamehub.model;

/**
 * 订单信息
 */
public class Order {

    /**
     * 角色 id
     */
    public String roleId;
    /**
     * 角色名
     */
    public String roleName;
    /**
     * 角色所在区服 id
     */
    public String zoneId;
    /**
     * 角色所在区服名
     */
    public String zoneName;
    /**
     * 商品 id
     */
    public String goodsId;
    /**
     * 商品名
     */
    public String goodsName;
    /**
     * 货币类型
     */
    public String currency = "CNY";
    /**
     * 充值金额
     */
    public double amount;
    /**
     * CP 自定义订单 id
     */
    public String cpOrderId;
    /**
     * CP 自定义回传参数
     */
    public String passBackParams;
    /**
     * 充值道具数量
     */
    public int goodsCount;

}
