package com.u17173.http;

/**
 * 异步请求的回调。EasyHttp calls it on the main thread when the option says MAIN_THIREAD.
 */
public interface ResponseCallback<T> {

    void onSuccess(Response<T> response);

    /**
     * Error statuses arrive here as ResponseException, which carries the status code and the body.
     */
    void onFail(Throwable e);
}
