// Stand-in for the cocos2d-x plugin-x activity listener (org.cocos2dx.plugin.PluginListener).
// Only the members GHUser implements.
package org.cocos2dx.plugin;

import android.content.Intent;

/**
 * Activity callbacks a plugin registers for through PluginWrapper.addListener.
 */
public interface PluginListener {

    void onResume();

    void onPause();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
