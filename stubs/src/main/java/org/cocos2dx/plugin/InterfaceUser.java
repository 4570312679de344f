// Stand-in for the cocos2d-x plugin-x user plugin interface (org.cocos2dx.plugin.InterfaceUser).
// Only the members GHUser implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * User plugin as the game's Lua reaches it through plugin-x.
 */
public interface InterfaceUser {

    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void login();

    void logout();

    boolean isLogined();

    String getSessionID();

    String getAccessToken();

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}
