// Stand-in for the ShareSDK Instagram platform (cn.sharesdk.instagram.Instagram), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.instagram;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: image (the types the tree's share classes ask of it).
 */
public class Instagram extends Platform {

    public static final String NAME = "Instagram";

    public Instagram() {
        super(NAME, SHARE_IMAGE);
    }
}
