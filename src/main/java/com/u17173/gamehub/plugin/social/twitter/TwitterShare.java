/*
 * Sends shares to Twitter through ShareSDK. Text and image shares fill a fresh ShareParams, attach
 * a new ActionDispatcher for the caller's Platform and listener, and call share. Music is rejected
 * with E_UN_SUPPORT_ACTION, and web-page shares forward to shareMusic for the same result. No
 * Activity or installed-client check is made. valid() checks only that the Twitter SDK class
 * loads.
 */
package com.u17173.gamehub.plugin.social.twitter;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ActionDispatcher;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.PlatformCheck;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;
import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

/**
 * Twitter分享
 */
public class TwitterShare implements PlatformCheck, SocialPlugin {

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        sp.setText(shareInfo.getText());
        twitter.setPlatformActionListener(new ActionDispatcher(platform, listener));
        twitter.share(sp);
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        // The image share also carries the text, with image URL, path and raw data all set as
        // given.
        sp.setText(shareInfo.getText());
        sp.setImageUrl(shareInfo.getImageUrl());
        sp.setImagePath(shareInfo.getImagePath());
        sp.setImageData(shareInfo.getImageData());
        twitter.setPlatformActionListener(new ActionDispatcher(platform, listener));
        twitter.share(sp);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // A null listener makes this a no-op.
        if (listener != null) {
            listener.onError(platform, ErrorCode.E_UN_SUPPORT_ACTION, null);
        }
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // Reuses the music rejection, so web-page shares follow whatever shareMusic does.
        shareMusic(platform, shareInfo, listener);
    }

    @Override
    public boolean valid() throws UnIntegratedException {
        try {
            // If the Twitter SDK class is absent, UnIntegratedException is thrown, so this method
            // never returns false.
            Class.forName("cn.sharesdk.twitter.Twitter");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }
        return true;
    }
}
