/*
 * Checked exception that carries neither a message nor a cause.
 */
package com.u17173.http.exception;

/**
 * 未知异常。
 */
public class UnknownException extends Exception {

    public UnknownException() {
    }
}
