/*
 * Answers every share request with a network-invalid error. shareText hands
 * ErrorCode.E_NETWORK_INVALID and a null payload to the listener. The image, music and web-page
 * methods forward to shareText, so each share kind ends the same way and the error code lives in
 * one place.
 */
package com.u17173.gamehub.plugin.social.other;

import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;

/**
 * 网络不可用分享插件
 */
public class NetworkInvalidSocialPlugin implements SocialPlugin {
    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // With no listener there is nobody to tell, so the call returns with no effect and nothing
        // is thrown.
        if (listener == null) {
            return;
        }
        listener.onError(platform, ErrorCode.E_NETWORK_INVALID, null);
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        shareText(platform, shareInfo, listener);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        shareText(platform, shareInfo, listener);
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        shareText(platform, shareInfo, listener);
    }
}
