/*
 * Goods ID response shape whose data is a plain string list, not wrapped in Result.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

import java.util.List;

public class SkuIdsResult {
    public String status;
    public String message;
    @JsonProperty("status_code")
    public int statusCode;
    public List<String> data;
}
