// Stand-in for the cocos2d-x plugin-x UserWrapper (org.cocos2dx.plugin.UserWrapper).
// The engine would hand the result to the game's Lua; here it is logged (tag stub.UserWrapper), which the host prints.
package org.cocos2dx.plugin;

import android.util.Log;

/**
 * Prints what the game would receive from a user plugin.
 */
public class UserWrapper {

    public static void onActionResult(InterfaceUser plugin, int code, String msg) {
        Log.i("stub.UserWrapper", "onActionResult code=" + code + " msg=" + msg);
    }
}
