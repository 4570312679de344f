// Stand-in for the cocos2d-x plugin-x PluginWrapper (org.cocos2dx.plugin.PluginWrapper).
// Only the members GHUser/GHShare call: the listener list and runOnMainThread.
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered plugin listeners and runs plugin work on the main thread.
 */
public class PluginWrapper {

    private static final List<PluginListener> sListeners = new ArrayList<>();

    public static void addListener(PluginListener listener) {
        synchronized (sListeners) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(PluginListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    /**
     * Always posted to the main looper, also when called from the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
