/*
 * Order-creation response; the nested OrderInfo maps the JSON keys serial_no and trade_no onto
 * camel-case fields.
 */
package com.u17173.overseas.go.data.model;

import com.u17173.json.JsonProperty;

public class CreatedOrder {

    public OrderInfo orderInfo;

    public static class OrderInfo {

        public String uid;
        public String amount;
        @JsonProperty("serial_no")
        public String serialNo;
        @JsonProperty("trade_no")
        public String tradeNo;
    }
}
