// Stand-in for the cocos2d-x plugin-x share plugin interface (org.cocos2dx.plugin.InterfaceShare).
// Only the members GHShare implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Share plugin as the game's Lua reaches it through plugin-x.
 */
public interface InterfaceShare {

    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void share(Hashtable<String, String> info);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}
