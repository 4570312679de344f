/*
 * Checked exception for a failed reflective instantiation, keeping its underlying cause.
 */
package com.u17173.overseas.go.exception;

/**
 * 实例化异常
 */
public class InstanceException extends Exception {

    public InstanceException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

}
