/*
 * Generic response envelope whose data field holds the endpoint-specific payload T; status_code
 * binds to statusCode.
 */
package com.u17173.gamehub.data.model;

import com.u17173.json.JsonProperty;

/**
 * 服务器返回格式
 */
public class Result<T> {

    public String status;
    public String message;
    @JsonProperty("status_code")
    public int statusCode;
    public int code;
    public T data;
}
