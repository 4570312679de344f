/*
 * Base checked exception that adds a public numeric code to the message and optional cause; the
 * subclasses here only forward their constructor arguments to it.
 */
package com.u17173.gamehub.exception;

public class NotifierException extends Exception {
    public int mCode;

    public NotifierException(int code, String message) {
        super(message);
        mCode = code;
    }

    public NotifierException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }
}
