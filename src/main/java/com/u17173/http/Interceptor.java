package com.u17173.http;

/**
 * 请求拦截器：returns the request that is sent instead of the one given.
 */
public interface Interceptor {

    /**
     * Return the given request to leave it unchanged.
     */
    Request intercept(Request request);
}
