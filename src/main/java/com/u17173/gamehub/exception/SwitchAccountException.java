/*
 * NotifierException subtype whose only constructor requires code, message and cause.
 */
package com.u17173.gamehub.exception;

public class SwitchAccountException extends NotifierException {

    public SwitchAccountException(int code, String message, Throwable tr) {
        super(code, message, tr);
    }
    
}
