/*
 * Code-carrying NotifierException; GopNotifyHandler.onPayError passes it to the pay result
 * notifier.
 */
package com.u17173.gamehub.exception;

public class PayException extends NotifierException {
    public PayException(int code, String message) {
        super(code, message);
    }

    public PayException(int code, String message, Throwable cause) {
        super(code, message, cause);
    }
}
