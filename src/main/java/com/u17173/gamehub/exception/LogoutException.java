/*
 * Code-carrying NotifierException with an optional cause; GopNotifyHandler.onLogoutError hands it
 * to the logout notifier unchanged.
 */
package com.u17173.gamehub.exception;

public class LogoutException extends NotifierException {
    public LogoutException(int code, String message) {
        super(code, message);
    }

    public LogoutException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
