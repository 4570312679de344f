/*
 * Generic response envelope: the payload in data, plus status, message and numeric codes.
 */
package com.u17173.overseas.go.data.model;

import com.u17173.json.JsonProperty;

public class Result<T> {
    public T data;
    public String status;
    public String message;

    public int code;
    @JsonProperty("status_code")
    public int statusCode;
}
