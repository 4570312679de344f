/*
 * Checked exception pairing a message with the cause that triggered it.
 */
package com.u17173.gamehub.exception;

public class InstanceException extends Exception {
    public InstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
