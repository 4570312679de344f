/*
 * Adapts ShareSDK action callbacks to a SocialActionListener. Each callback reports the Platform
 * enum given at construction instead of the ShareSDK platform object. Completion drops the action
 * and result map, while error and cancel pass the action on.
 */
package com.u17173.gamehub.plugin.social;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ActionDispatcher implements PlatformActionListener {

    private Platform mPlatform;
    private SocialActionListener mListener;

    public ActionDispatcher(Platform platform, SocialActionListener listener) {
        mPlatform = platform;
        mListener = listener;
    }

    @Override
    public void onComplete(cn.sharesdk.framework.Platform platform, int action, HashMap<String, Object> result) {
        // A null listener turns every callback into a no-op.
        if (mListener == null) return;
        mListener.onComplete(mPlatform);
    }

    @Override
    public void onError(cn.sharesdk.framework.Platform platform, int action, Throwable throwable) {
        if (mListener == null) return;
        mListener.onError(mPlatform, action, throwable);
    }

    @Override
    public void onCancel(cn.sharesdk.framework.Platform platform, int action) {
        if (mListener == null) return;
        mListener.onCancel(mPlatform, action);
    }
}
