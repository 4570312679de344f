/*
 * Checked exception that wraps an underlying cause together with a descriptive message.
 */
package com.u17173.gamehub.exception;

public class InitException extends Exception {
    public InitException(String message, Throwable cause) {
        super(message, cause);
    }
}
