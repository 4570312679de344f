/*
 * Receives the bind-mobile outcome as one boolean, passed in to bindMobile.
 */
package com.u17173.gamehub.extend;

public interface MobileBindCallback {
    void onResult(boolean isBindMobile);
}
