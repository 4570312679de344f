// Stand-in for the ShareSDK WechatFavorite platform (cn.sharesdk.wechat.favorite.WechatFavorite), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: text, image, web page and music (the types the tree's share classes ask of it).
 */
public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME, SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE, SHARE_MUSIC);
    }
}
