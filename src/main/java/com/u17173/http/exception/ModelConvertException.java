package com.u17173.http.exception;

/**
 * 响应数据转换异常 (the http layer's type, separate from the json one).
 */
public class ModelConvertException extends Exception {

    /**
     * This carries no message or cause, so getMessage() returns null.
     */
    public ModelConvertException() {
    }
}
