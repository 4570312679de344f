/*
 * Holds the outcome of one HTTP call: the status code, the response headers, the raw body text and
 * the object parsed from that body, all fixed at construction.
 */
package com.u17173.http;

import java.util.List;
import java.util.Map;

public class Response<T> {

    private int code;
    private Map<String, List<String>> headers;

    /**
     * 响应体。
     */
    private String body;

    /**
     * 由响应体解析得到的对象。
     */
    private T model;

    public Response(int code, Map<String, List<String>> headers, String body, T model) {
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.model = model;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public T getModel() {
        return model;
    }

}
