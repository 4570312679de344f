package com.u17173.http;

/**
 * 重试控制：returning true makes EasyHttp send the request again.
 */
public interface RetryController {

    /**
     * A ResponseException here carries the HTTP status and error body a controller may inspect.
     */
    boolean checkFail(Request request, Throwable t);

    <T> boolean checkSuccess(Request request, Response<T> response);
}
