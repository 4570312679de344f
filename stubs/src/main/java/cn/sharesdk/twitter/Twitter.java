// Stand-in for the ShareSDK Twitter platform (cn.sharesdk.twitter.Twitter), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: text and image (the types the tree's share classes ask of it).
 */
public class Twitter extends Platform {

    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME, SHARE_TEXT, SHARE_IMAGE);
    }
}
