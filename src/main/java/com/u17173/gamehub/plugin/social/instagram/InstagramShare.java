/*
 * Shares images to Instagram through ShareSDK, and rejects text, music and web page requests with
 * an unsupported-action error. valid() checks three things in order: a current activity, a
 * loadable SDK Instagram class and an installed client. A missing activity therefore returns false
 * before the SDK is checked at all.
 */
package com.u17173.gamehub.plugin.social.instagram;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;

import com.u17173.gamehub.ActivityHolder;
import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.ActionDispatcher;
import com.u17173.gamehub.plugin.social.ErrorCode;
import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.PlatformCheck;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;
import com.u17173.gamehub.plugin.social.SocialUtil;
import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

public class InstagramShare implements SocialPlugin, PlatformCheck {
    @Override
    public boolean valid() throws UnIntegratedException {
        Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return false;
        }
        // Loading the class by name lets a build without the Instagram module be detected;
        // getSocialPlugin maps the exception to UnIntegratedSocialPlugin.
        try {
            // 反射创建 Instagram 类, 防止未安装 Instagram SDK 的报错
            Class.forName("cn.sharesdk.instagram.Instagram");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }

        // 判断是否安装 Instagram 客户端
        return SocialUtil.isClientValid(activity, "com.instagram.android");
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // All three image sources in ShareInfo (URL, path and raw data) are passed, and no share
        // type is set, unlike in the Facebook and LinkedIn handlers.
        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(Instagram.NAME);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setText(shareInfo.getText());
        params.setImageUrl(shareInfo.getImageUrl());
        params.setImagePath(shareInfo.getImagePath());
        params.setImageData(shareInfo.getImageData());
        sharePlatform.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sharePlatform.share(params);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // Music and web pages both reuse shareText, so they report E_UN_SUPPORT_ACTION.
        shareText(platform, shareInfo, listener);
    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // 不支持的分享类型
        if (listener != null) listener.onError(platform, ErrorCode.E_UN_SUPPORT_ACTION, null);
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        shareText(platform, shareInfo, listener);
    }
}
