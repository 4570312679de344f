// Stand-in for the Facebook Android SDK (login part), written from the callers in this tree
// (FacebookLogin, LoginPresenter, AccountManagePresenter, EventExceptionHandler). Only the members they call.
package com.facebook;

/**
 * Never raised by the stand-in; FacebookLogin checks for it with instanceof.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
