// Stand-in for the cocos2d-x plugin-x ShareWrapper (org.cocos2dx.plugin.ShareWrapper).
// The engine would hand the result to the game's Lua; here it is logged (tag stub.ShareWrapper), which the host prints.
package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Prints what the game would receive from a share plugin.
 */
public class ShareWrapper {

    public static void onShareResult(InterfaceShare plugin, int code, String msg) {
        Log.i("stub.ShareWrapper", "onShareResult code=" + code + " msg=" + msg);
    }
}
