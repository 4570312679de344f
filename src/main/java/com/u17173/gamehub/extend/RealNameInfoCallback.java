/*
 * Callback for authRealName, completed with a RealNameInfo rather than split into success and
 * error.
 */
package com.u17173.gamehub.extend;

import com.u17173.gamehub.model.RealNameInfo;

public interface RealNameInfoCallback {
    void onComplete(RealNameInfo info);
}
