/*
 * Payment order payload; order_no binds to orderId and order_sign binds to orderSign.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

/**
 * 下单返回
 */
public class OrderResult {

    public double amount;
    @JsonProperty("order_no")
    public String orderId;
    @JsonProperty("order_sign")
    public String orderSign;
}
