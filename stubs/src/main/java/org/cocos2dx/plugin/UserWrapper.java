// Stand-in for the cocos2d-x plugin-x UserWrapper (org.cocos2dx.plugin.UserWrapper).
// The engine would hand the result to the game's Lua; here it is printed.
package org.cocos2dx.plugin;

/**
 * Prints what the game would receive from a user plugin.
 */
public class UserWrapper {

    public static void onActionResult(InterfaceUser plugin, int code, String msg) {
        System.out.println("UserWrapper.onActionResult code=" + code + " msg=" + msg);
    }
}
