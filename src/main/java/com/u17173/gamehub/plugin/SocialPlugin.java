package com.u17173.gamehub.plugin;

import com.u17173.gamehub.plugin.social.Platform;
import com.u17173.gamehub.plugin.social.ShareInfo;
import com.u17173.gamehub.plugin.social.SocialActionListener;

public interface SocialPlugin {

    /**
     * 分享文字
     *
     * @param platform                分享渠道
     * @param shareInfo               分享信息
     * @param socialActionListener    分享状态监听
     */
    void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener socialActionListener);

    /**
     * 分享图片
     *
     * @param platform                分享渠道
     * @param shareInfo               分享信息
     * @param socialActionListener    分享状态监听
     */
    void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener socialActionListener);

    /**
     * 分享音乐
     *
     * @param platform                分享渠道
     * @param shareInfo               分享信息
     * @param socialActionListener    分享状态监听
     */
    void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener socialActionListener);

    /**
     * 分享链接
     *
     * @param platform                分享渠道
     * @param shareInfo               分享信息
     * @param socialActionListener    分享状态监听
     */
    void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener socialActionListener);

}
