// Stand-in for the ShareSDK LinkedIn platform (cn.sharesdk.linkedin.LinkedIn), written from the callers in this tree.
// Only the NAME constant; the platform's behaviour is in cn.sharesdk.framework.Platform.
package cn.sharesdk.linkedin;

import cn.sharesdk.framework.Platform;

/**
 * Supported share types: text, image and web page (the types the tree's share classes ask of it).
 */
public class LinkedIn extends Platform {

    public static final String NAME = "LinkedIn";

    public LinkedIn() {
        super(NAME, SHARE_TEXT, SHARE_IMAGE, SHARE_WEBPAGE);
    }
}
