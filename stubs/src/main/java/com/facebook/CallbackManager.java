// Stand-in for the Facebook Android SDK (login part), written from the callers in this tree
// (FacebookLogin, LoginPresenter, AccountManagePresenter, EventExceptionHandler). Only the members they call.
package com.facebook;

import android.content.Intent;

/**
 * The stand-in's login answers without an activity result (see LoginManager), so there is nothing
 * here to hand on: onActivityResult always returns false.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Unlike the SDK, this never claims a login result.
                    return false;
                }
            };
        }
    }
}
