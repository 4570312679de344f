/*
 * Checked exception holding only a message, with no cause or code.
 */
package com.u17173.gamehub.exception;

public class UnknownEnvException extends Exception {
    public UnknownEnvException(String message) {
        super(message);
    }
}
