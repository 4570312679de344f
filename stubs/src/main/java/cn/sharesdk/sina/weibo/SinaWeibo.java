// Stand-in for the ShareSDK SinaWeibo platform (cn.sharesdk.sina.weibo.SinaWeibo), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: text, image and web page (the types the tree's share classes ask of it).
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE);
    }
}
