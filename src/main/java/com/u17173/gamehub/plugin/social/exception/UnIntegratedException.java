/*
 * Checked exception thrown by validity checks when a platform's share SDK classes cannot be
 * loaded.
 */
package com.u17173.gamehub.plugin.social.exception;

public class UnIntegratedException extends Exception {
}
