package com.u17173.http.exception;

/**
 * 网络连接异常。getCause() is the IOException that broke the connection, if any.
 */
public class HttpConnectionException extends Exception {

    /**
     * The no-argument form leaves getCause() null.
     */
    public HttpConnectionException() {
    }

    public HttpConnectionException(Throwable cause) {
        super(cause);
    }
}
