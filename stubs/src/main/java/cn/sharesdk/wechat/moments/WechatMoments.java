// Stand-in for the ShareSDK WechatMoments platform (cn.sharesdk.wechat.moments.WechatMoments), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: text, image, web page and music (the types the tree's share classes ask of it).
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE, SHARE_MUSIC);
    }
}
