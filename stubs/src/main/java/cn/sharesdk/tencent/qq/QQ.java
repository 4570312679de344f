// Stand-in for the ShareSDK QQ platform (cn.sharesdk.tencent.qq.QQ), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: image, web page and music (the types the tree's share classes ask of it).
 */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, SHARE_IMAGE, SHARE_WEBPAGE, SHARE_MUSIC);
    }
}
