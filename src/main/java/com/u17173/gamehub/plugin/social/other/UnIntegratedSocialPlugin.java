/*
 * Rejects every share request with ErrorCode.E_UN_INTEGRATED_PLATFORM and a null payload.
 * shareText does the reporting, and the image, music and web-page methods only forward to it.
 * Changing the code or payload in shareText therefore changes it for all four share kinds at once.
 */
package com.u17173.gamehub.plugin.social.other;

import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;

/**
 * 没有导入JAR包的分享插件
 * <p/>
 * 调用任何分享接口都会回调SocialActionListener#onError(Platform, int, Object)。
 */
public class UnIntegratedSocialPlugin implements SocialPlugin {
    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // A null listener turns the call into a silent no-op; the platform and share data are
        // never read.
        if (listener == null) {
            return;
        }
        listener.onError(platform, ErrorCode.E_UN_INTEGRATED_PLATFORM, null);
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
