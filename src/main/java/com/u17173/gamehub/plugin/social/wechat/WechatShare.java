/*
 * Sends text, image, music and web-page shares to WeChat friends through ShareSDK, and checks
 * whether sharing can run. Each share method fetches the platform from getPlatform and fills a
 * fresh ShareParams with only the ShareInfo fields that its share type uses. It then attaches an
 * ActionDispatcher that wraps the caller's platform value and listener, and calls share.
 * Subclasses override getPlatform and valid, so the same share code serves other WeChat targets.
 * valid is a separate check that needs a current activity, the ShareSDK WeChat classes and the
 * installed client; the share methods do not call it.
 */
package com.u17173.gamehub.plugin.social.wechat;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.u17173.gamehub.ActivityHolder;
import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ActionDispatcher;
import com.u17173.gamehub.plugin.social.PlatformCheck;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;
import com.u17173.gamehub.plugin.social.SocialUtil;
import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

/**
 * 微信好友分享
 */
public class WechatShare implements SocialPlugin, PlatformCheck {

    /**
     * Every share method obtains its platform here, so overriding this one method redirects all
     * four share types.
     */
    protected Platform getPlatform() {
        return ShareSDK.getPlatform(Wechat.NAME);
    }

    @Override
    public void shareImage(com.u17173.gamehub.plugin.social.Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Platform wechat = getPlatform();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(shareInfo.getTitle());
        shareParams.setText(shareInfo.getText());
        shareParams.setImagePath(shareInfo.getImagePath());
        shareParams.setImageUrl(shareInfo.getImageUrl());
        shareParams.setImageData(shareInfo.getImageData());
        shareParams.setShareType(Platform.SHARE_IMAGE);

        // The dispatcher is attached before share is called, so the result of this share reaches
        // the caller's listener tagged with the gamehub platform value.
        wechat.setPlatformActionListener(new ActionDispatcher(platform, listener));
        wechat.share(shareParams);
    }

    @Override
    public void shareMusic(com.u17173.gamehub.plugin.social.Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Platform wechat = getPlatform();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(shareInfo.getText());
        shareParams.setTitle(shareInfo.getTitle());
        shareParams.setImagePath(shareInfo.getImagePath());
        shareParams.setImageUrl(shareInfo.getImageUrl());
        shareParams.setMusicUrl(shareInfo.getMusicUrl());
        // For music, the click-through link comes from the title URL of ShareInfo, not from the
        // web-page URL that shareWebPage uses.
        shareParams.setUrl(shareInfo.getTitleUrl());
        shareParams.setShareType(Platform.SHARE_MUSIC);

        wechat.setPlatformActionListener(new ActionDispatcher(platform, listener));
        wechat.share(shareParams);
    }

    @Override
    public void shareText(com.u17173.gamehub.plugin.social.Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Platform wechat = getPlatform();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(shareInfo.getText());
        shareParams.setTitle(shareInfo.getTitle());
        // Text shares carry only the title and text; the image and URL fields of ShareInfo are not
        // passed.
        shareParams.setShareType(Platform.SHARE_TEXT);

        wechat.setPlatformActionListener(new ActionDispatcher(platform, listener));
        wechat.share(shareParams);
    }

    @Override
    public void shareWebPage(com.u17173.gamehub.plugin.social.Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Platform wechat = getPlatform();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(shareInfo.getText());
        shareParams.setTitle(shareInfo.getTitle());
        // Web pages take getWebPageUrl as the link and only a remote image URL as the thumbnail; a
        // local image path and raw image data are not passed.
        shareParams.setUrl(shareInfo.getWebPageUrl());
        shareParams.setImageUrl(shareInfo.getImageUrl());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        wechat.setPlatformActionListener(new ActionDispatcher(platform, listener));
        wechat.share(shareParams);
    }

    @Override
    public boolean valid() throws UnIntegratedException {
        Activity activity = ActivityHolder.getInstance().get();
        // With no current activity the method returns false instead of throwing, because the
        // installed-client check needs an activity.
        if (activity == null) {
            return false;
        }

        // Both ShareSDK WeChat classes are probed by name, so an app built without the WeChat
        // module gets UnIntegratedException from this check.
        try {
            Class.forName("cn.sharesdk.wechat.utils.WechatHandlerActivity");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }

        try {
            Class.forName("cn.sharesdk.wechat.friends.Wechat");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }

        // The final answer is whether SocialUtil finds the WeChat client package com.tencent.mm
        // usable on this device.
        return SocialUtil.isClientValid(activity, "com.tencent.mm");
    }
}
