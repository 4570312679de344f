/*
 * Shares text, images and web pages to LinkedIn through ShareSDK, and answers music requests with
 * an unsupported-action error. valid() only checks that the SDK's LinkedIn class can be loaded, so
 * it never returns false and nothing checks for an activity or an installed client. Each share
 * builds fresh ShareParams from ShareInfo and attaches an ActionDispatcher so the SDK's results
 * reach the listener. It then calls share().
 */
package com.u17173.gamehub.plugin.social.linkedin;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.linkedin.LinkedIn;

import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ActionDispatcher;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.PlatformCheck;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;
import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

public class LinkedinShare implements SocialPlugin, PlatformCheck {
    @Override
    public boolean valid() throws UnIntegratedException {
        try {
            // Loaded by name so a build without the LinkedIn module raises UnIntegratedException
            // instead of failing on a direct class reference.
            Class.forName("cn.sharesdk.linkedin.LinkedIn");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }
        return true;
    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(LinkedIn.NAME);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setTitle(shareInfo.getTitle());
        params.setText(shareInfo.getText());
        // The same text fills both the text and the comment fields.
        params.setComment(shareInfo.getText());
        params.setShareType(cn.sharesdk.framework.Platform.SHARE_TEXT);
        sharePlatform.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sharePlatform.share(params);
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(LinkedIn.NAME);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        // All three image sources are passed, the text goes only into the comment field, and no
        // title is set.
        params.setImageUrl(shareInfo.getImageUrl());
        params.setImagePath(shareInfo.getImagePath());
        params.setImageData(shareInfo.getImageData());
        params.setComment(shareInfo.getText());
        params.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
        sharePlatform.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sharePlatform.share(params);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // 不支持的分享类型
        if (listener != null) listener.onError(platform, ErrorCode.E_UN_SUPPORT_ACTION, null);
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(LinkedIn.NAME);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setTitle(shareInfo.getTitle());
        params.setText(shareInfo.getText());
        // The summary becomes the LinkedIn description. No share type is set here, unlike in
        // shareText and shareImage.
        params.setLinkedinDescription(shareInfo.getSummary());
        params.setUrl(shareInfo.getWebPageUrl());
        sharePlatform.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sharePlatform.share(params);
    }
}
