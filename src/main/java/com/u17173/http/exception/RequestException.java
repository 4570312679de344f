/*
 * Checked exception whose message says why a request's shape was rejected.
 */
package com.u17173.http.exception;

/**
 * 请求格式错误。
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
