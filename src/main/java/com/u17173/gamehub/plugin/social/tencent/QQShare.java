/*
 * Sends shares to QQ through ShareSDK. Plain text is rejected with E_UN_SUPPORT_ACTION. Image,
 * music and web-page shares each fill a fresh ShareParams with a share type, attach a new
 * ActionDispatcher for the caller's Platform and listener, and call share on the QQ platform.
 * These share methods do no Activity or client checks of their own. All gating sits in valid(),
 * which needs a current Activity, the QQ SDK class and the installed QQ client.
 */
package com.u17173.gamehub.plugin.social.tencent;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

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

/**
 * qq分享插件
 */
public class QQShare implements PlatformCheck, SocialPlugin {
    public QQShare() {
    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // QQ text sharing is not offered; a null listener makes this a no-op.
        if (listener != null) {
            listener.onError(platform, ErrorCode.E_UN_SUPPORT_ACTION, null);
        }
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        // 本地图片、网络图片、bitmap数据
        sp.setImagePath(shareInfo.getImagePath());
        sp.setImageUrl(shareInfo.getImageUrl());
        sp.setImageData(shareInfo.getImageData());

        // Attaching the listener before setting the share type is harmless, since both happen
        // before share().
        qq.setPlatformActionListener(new ActionDispatcher(platform, listener));
        // 分享类型：图片
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_IMAGE);
        qq.share(sp);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        sp.setText(shareInfo.getText());
        sp.setTitle(shareInfo.getTitle());
        // The title link comes from getTitleUrl, separate from the music URL set below.
        sp.setTitleUrl(shareInfo.getTitleUrl());

        sp.setImagePath(shareInfo.getImagePath());
        sp.setImageUrl(shareInfo.getImageUrl());

        // The music URL is the track itself; text, title, title link and image describe the card
        // around it.
        sp.setMusicUrl(shareInfo.getMusicUrl());

        // 分享类型：音乐
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_MUSIC);
        qq.setPlatformActionListener(new ActionDispatcher(platform, listener));
        qq.share(sp);
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(QQ.NAME);
        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();

        sp.setText(shareInfo.getText());
        sp.setTitle(shareInfo.getTitle());
        // The page address is carried as the title link; no other URL field is set for a web-page
        // share.
        sp.setTitleUrl(shareInfo.getWebPageUrl());

        // 分享类型：网页
        sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
        qq.setPlatformActionListener(new ActionDispatcher(platform, listener));
        qq.share(sp);
    }

    @Override
    public boolean valid() throws UnIntegratedException {
        // A missing Activity returns false before the SDK class is checked, so without an Activity
        // this never throws.
        final Activity activity = ActivityHolder.getInstance().get();
        if (activity == null) {
            return false;
        }

        try {
            // If the QQ SDK class cannot be loaded, UnIntegratedException is thrown rather than
            // false returned.
            Class.forName("cn.sharesdk.tencent.qq.QQ");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }

        // After the SDK check passes, the result depends only on whether the QQ app is installed.
        if (!SocialUtil.isClientValid(activity, "com.tencent.mobileqq")) {
            return false;
        } else {
            return true;
        }
    }

}
