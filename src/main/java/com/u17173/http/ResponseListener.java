package com.u17173.http;

/**
 * 全局响应监听：onSuccess runs before the callback, onError for every failure not retried.
 */
public interface ResponseListener {

    <T> void onSuccess(Request request, Response<T> response);

    /**
     * This takes an Exception, while ResponseCallback.onFail takes any Throwable.
     */
    void onError(Exception e);
}
