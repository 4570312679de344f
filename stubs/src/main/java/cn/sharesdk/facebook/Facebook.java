// Stand-in for the ShareSDK Facebook platform (cn.sharesdk.facebook.Facebook), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: image and web page (the types the tree's share classes ask of it).
 */
public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME, SHARE_IMAGE, SHARE_WEBPAGE);
    }
}
