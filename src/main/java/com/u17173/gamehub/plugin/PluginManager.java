/*
 * Loads the plugins listed in the init config and acts as a single Plugin that passes every call
 * on to them. init builds the shared static instance from config.plugins. loadPlugins instantiates
 * each entry from its class name and parameter, keeps config order and skips entries that fail.
 * Each lifecycle and init method calls every loaded plugin in that order, and the typed getters
 * return the first plugin of the requested kind.
 */
package com.u17173.gamehub.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.exception.InstanceException;
import com.u17173.gamehub.util.InstanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理器
 */
public class PluginManager implements Plugin {

    /**
     * Shared instance. It is null until init runs, and each call to init replaces it.
     */
    public static PluginManager instance;

    /**
     * Loaded plugins in config order. Failed entries are absent, so this list can be shorter than
     * the config.
     */
    public List<Plugin> plugins = new ArrayList<>();

    /**
     * A null or empty list leaves plugins empty, so every broadcast does nothing and every getter
     * returns null.
     */
    public PluginManager(List<InitConfig.Plugin> initPlugins) {
        if (initPlugins != null && !initPlugins.isEmpty()) {
            loadPlugins(initPlugins);
        }
    }

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * config must be non-null, but its plugins list may be null or empty.
     */
    public static void init(InitConfig config) {
        instance = new PluginManager(config.plugins);
    }

    public final void loadPlugins(List<InitConfig.Plugin> initPlugins) {
        for (InitConfig.Plugin initPlugin : initPlugins) {
            Plugin plugin;

            try {
                // An entry whose instantiation throws InstanceException is logged and skipped, and
                // the loop goes on to the next entry, so one bad class name does not stop the
                // others from loading.
                plugin = InstanceUtil.newInstance(initPlugin.className,
                        initPlugin.param);
                plugins.add(plugin);
            } catch (InstanceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @deprecated 废弃方法使用{@link #getCustomerServicePlugin}
     */
    @Deprecated
    public CustomerServicePlugin getCoustomerServicePlugin() {
        return getCustomerServicePlugin();
    }

    /**
     * Returns the first loaded plugin that implements CustomerServicePlugin, or null if there is
     * none; any later matches are ignored.
     */
    public CustomerServicePlugin getCustomerServicePlugin() {
        CustomerServicePlugin customerServicePlugin = null;

        for (Plugin plugin : plugins) {
            if (plugin instanceof CustomerServicePlugin) {
                customerServicePlugin = (CustomerServicePlugin) plugin;
                break;
            }
        }

        return customerServicePlugin;
    }

    public PushPlugin getPushPlugin() {
        PushPlugin pushPlugin = null;

        for (Plugin plugin : plugins) {
            if (plugin instanceof PushPlugin) {
                pushPlugin = (PushPlugin) plugin;
                break;
            }
        }

        return pushPlugin;
    }

    /**
     * SocialPlugin does not extend Plugin, so this only finds a loaded plugin class that
     * implements both interfaces; otherwise it returns null.
     */
    public SocialPlugin getSocialPlugin() {
        SocialPlugin socialPlugin = null;

        for (Plugin plugin : plugins) {
            if (plugin instanceof SocialPlugin) {
                socialPlugin = (SocialPlugin) plugin;
                break;
            }
        }

        return socialPlugin;
    }

    public ReviewPlugin getReviewPlugin() {
        ReviewPlugin reviewPlugin = null;

        for (Plugin plugin : plugins) {
            if (plugin instanceof ReviewPlugin) {
                reviewPlugin = (ReviewPlugin) plugin;
                break;
            }
        }

        return reviewPlugin;
    }

    /**
     * Each broadcast calls the plugins in list order. An exception from one plugin propagates out,
     * and the plugins after it are not called.
     */
    @Override
    public void onApplicationInit(Application app, InitConfig config) {
        for (Plugin plugin : plugins) {
            plugin.onApplicationInit(app, config);
        }
    }

    @Override
    public void onSyncServerConfig(ServerConfig serverConfig) {
        for (Plugin plugin : plugins) {
            plugin.onSyncServerConfig(serverConfig);
        }
    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig initConfig) {
        for (Plugin plugin : plugins) {
            plugin.onPermissionResultInit(application, initConfig);
        }
    }

    /**
     * 插件应用Activity生命周期回调
     */
    @Override
    public void onCreate(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onCreate(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (Plugin plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (Plugin plugin : plugins) {
            plugin.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (Plugin plugin : plugins) {
            plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

}
