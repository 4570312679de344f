/*
 * Checked exception with no members, message or cause of its own.
 */
package com.u17173.overseas.go.exception;

public class LoginException extends Exception {
}
