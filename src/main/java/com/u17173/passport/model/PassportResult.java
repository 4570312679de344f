/*
 * Generic response envelope: codes, message, status and a typed data payload.
 */
package com.u17173.passport.model;

import com.u17173.json.JsonProperty;

public class PassportResult<T> {
    public int code;
    public String message;
    public String status;
    @JsonProperty("status_code")
    public int statusCode;
    public T data;
}
