/*
 * Shares to WeChat favorites by reusing every share method of WechatShare and only swapping the
 * ShareSDK platform they use; the validity check also requires the favorite platform class to be
 * present.
 */
package com.u17173.gamehub.plugin.social.wechat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

/**
 * 微信收藏
 */
public class WechatFavoriteShare extends WechatShare {
    @Override
    protected Platform getPlatform() {
        return ShareSDK.getPlatform(WechatFavorite.NAME);
    }

    @Override
    public boolean valid() throws UnIntegratedException {
        try {
            // The class probe runs first, so a missing favorite module raises
            // UnIntegratedException even before the parent looks for an activity or the client
            // app.
            Class.forName("cn.sharesdk.wechat.favorite.WechatFavorite");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }

        return super.valid();
    }
}
