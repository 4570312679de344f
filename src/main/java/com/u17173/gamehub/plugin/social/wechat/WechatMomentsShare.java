/*
 * Shares to WeChat Moments by reusing every share method of WechatShare and only swapping the
 * ShareSDK platform they use; the validity check also requires the Moments platform class to be
 * present.
 */
package com.u17173.gamehub.plugin.social.wechat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;

/**
 * 朋友圈分享
 */
public class WechatMomentsShare extends WechatShare {
    @Override
    protected Platform getPlatform() {
        return ShareSDK.getPlatform(WechatMoments.NAME);
    }

    @Override
    public boolean valid() throws UnIntegratedException {
        try {
            // The class probe runs first, so a missing Moments module raises UnIntegratedException
            // even before the parent looks for an activity or the client app.
            Class.forName("cn.sharesdk.wechat.moments.WechatMoments");
        } catch (ClassNotFoundException e) {
            throw new UnIntegratedException();
        }
        return super.valid();
    }
}
