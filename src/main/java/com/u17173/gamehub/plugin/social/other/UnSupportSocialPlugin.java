/*
 * Rejects every share request with ErrorCode.E_UN_SUPPORT_PLATFORM and a null payload. shareText
 * reports the error, and the other three share methods forward to it. Unlike the other rejecting
 * plugins here, it also implements PlatformCheck.
 */
package com.u17173.gamehub.plugin.social.other;

import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.PlatformCheck;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;

/**
 * 不支持分享插件
 * <p/>
 * 调用任何分享接口都会回调SocialActionListener#onError(Platform, int, Object)。
 */
public class UnSupportSocialPlugin implements PlatformCheck, SocialPlugin {
    /**
     * Always returns true and never throws, so a check through valid() does not block this plugin;
     * the rejection comes from the share calls instead.
     */
    @Override
    public boolean valid() {
        return true;
    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // A null listener turns the call into a silent no-op.
        if (listener == null) {
            return;
        }
        listener.onError(platform, ErrorCode.E_UN_SUPPORT_PLATFORM, null);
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
