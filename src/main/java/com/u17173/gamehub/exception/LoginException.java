/*
 * NotifierException subtype whose constructors pass a numeric code, a message and an optional
 * cause straight to the base class.
 */
package com.u17173.gamehub.exception;

public class LoginException extends NotifierException {
    public LoginException(int code, String message) {
        super(code, message);
    }

    public LoginException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
