/*
 * Shares images and web pages to Facebook through ShareSDK, and answers text and music requests at
 * once with an unsupported-action error. valid() only proves the SDK's Facebook class can be
 * loaded. The installed-client check happens later, inside shareImage, using the current activity
 * from ActivityHolder. Each share gets the SDK platform, fills ShareParams from ShareInfo and
 * attaches an ActionDispatcher, which carries the SDK's results to the caller's listener.
 */
package com.u17173.gamehub.plugin.social.facebook;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;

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

public class FacebookShare implements PlatformCheck, SocialPlugin {

    @Override
    public boolean valid() throws UnIntegratedException {
        // Loading by name means a build without the Facebook module fails here with
        // ClassNotFoundException, which getSocialPlugin turns into UnIntegratedSocialPlugin.
        try {
            // 反射创建 Facebook 类, 防止未安装 Facebook SDK 的报错
            Class.forName("cn.sharesdk.facebook.Facebook");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }
        return true;
    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // 不支持的分享类型
        if (listener != null) listener.onError(platform, ErrorCode.E_UN_SUPPORT_ACTION, null);
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        Activity activity = ActivityHolder.getInstance().get();
        // With no current activity the platform is unavailable, as a missing client is.
        if (activity == null) {
            if (listener != null) listener.onError(platform, ErrorCode.E_PLATFORM_NOT_AVAILABLE, null);
            return;
        }
        // The client is checked on each image share rather than in valid(), so a missing app is
        // reported through the listener as E_PLATFORM_NOT_AVAILABLE.
        if (!SocialUtil.isClientValid(activity, "com.facebook.katana")) {
            // 未安装客户端
            if (listener != null) listener.onError(platform, ErrorCode.E_PLATFORM_NOT_AVAILABLE, null);
            return;
        }

        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(Facebook.NAME);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setText(shareInfo.getText());
        // A local file path takes priority. When it is set, the file is decoded into a Bitmap and
        // the image data and URL from ShareInfo are ignored. If decoding fails, decodeFile returns
        // null, so no image data is set. When the path is null or empty, both the data and the URL
        // are passed on as given.
        if (TextUtils.isEmpty(shareInfo.getImagePath())) {
            params.setImageData(shareInfo.getImageData());
            params.setImageUrl(shareInfo.getImageUrl());
        } else {
            params.setImageData(BitmapFactory.decodeFile(shareInfo.getImagePath()));
        }

        params.setHashtag(shareInfo.getTag());
        // The dispatcher is attached before share() so the SDK's callbacks for this request reach
        // the listener.
        sharePlatform.setPlatformActionListener(new ActionDispatcher(platform, listener));
        params.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
        sharePlatform.share(params);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // Music is treated as text, so it also reports E_UN_SUPPORT_ACTION.
        shareText(platform, shareInfo, listener);
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // Unlike shareImage, this path checks for neither an activity nor an installed client. The
        // text is sent as the quote and the tag as the hashtag.
        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(Facebook.NAME);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setUrl(shareInfo.getWebPageUrl());
        params.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        params.setQuote(shareInfo.getText());
        params.setHashtag(shareInfo.getTag());
        sharePlatform.setPlatformActionListener(new ActionDispatcher(platform, listener));
        sharePlatform.share(params);
    }
}
