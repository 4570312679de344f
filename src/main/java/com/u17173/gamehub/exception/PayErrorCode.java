/*
 * Constants naming negative integer codes for payment failures, grouped in an interface.
 */
package com.u17173.gamehub.exception;

public interface PayErrorCode {
    int NETWORK_UNAVAILABLE = -2000;
    int CREATE_ORDER_ERROR = -2001;
    int CHANNEL_PAY_ERROR = -2002;
}
