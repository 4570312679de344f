/*
 * Routes share requests to a separate handler for each social platform, after setting up MobSDK
 * with credentials parsed from one configuration string. The constructor splits that string, and
 * onApplicationInit stores the Application and initialises the SDK. Each share method then asks
 * getSocialPlugin for a new handler and passes its own arguments straight to it. getSocialPlugin
 * checks connectivity first, picks a handler by platform and asks whether it is usable. It swaps
 * in a fallback plugin when the network is down, the handler reports itself invalid, or its SDK
 * classes cannot be loaded.
 */
package com.u17173.gamehub.plugin.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mob.MobSDK;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.plugin.Plugin;
import com.u17173.gamehub.plugin.SocialPlugin;
import com.u17173.gamehub.plugin.social.exception.UnIntegratedException;
import com.u17173.gamehub.plugin.social.facebook.FacebookShare;
import com.u17173.gamehub.plugin.social.instagram.InstagramShare;
import com.u17173.gamehub.plugin.social.linkedin.LinkedinShare;
import com.u17173.gamehub.plugin.social.other.NetworkInvalidSocialPlugin;
import com.u17173.gamehub.plugin.social.other.UnAvailableSocialPlugin;
import com.u17173.gamehub.plugin.social.other.UnIntegratedSocialPlugin;
import com.u17173.gamehub.plugin.social.other.UnSupportSocialPlugin;
import com.u17173.gamehub.plugin.social.sina.WeiboShare;
import com.u17173.gamehub.plugin.social.tencent.QQShare;
import com.u17173.gamehub.plugin.social.twitter.TwitterShare;
import com.u17173.gamehub.plugin.social.wechat.WechatFavoriteShare;
import com.u17173.gamehub.plugin.social.wechat.WechatMomentsShare;
import com.u17173.gamehub.plugin.social.wechat.WechatShare;
import com.u17173.gamehub.util.NetworkUtil;

public class SocialPluginImpl implements Plugin, SocialPlugin {
    private String mAppId;
    private String mAppSecret;
    private Application mApplication;

    /**
     * appInfo must hold the id and secret joined by "||": "id||secret" gives mAppId "id" and
     * mAppSecret "secret". The pipes are escaped because split takes a regex, where a bare | means
     * alternation. Without the separator, split returns one element and split[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public SocialPluginImpl(String appInfo) {
        String[] split = appInfo.split("\\|\\|");
        mAppId = split[0];
        mAppSecret = split[1];
    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig initConfig) {

    }

    @Override
    public void onApplicationInit(Application application, InitConfig initConfig) {
        // Kept for the network check in getSocialPlugin, so this field is null until this callback
        // has run.
        mApplication = application;
        // Uses the credentials parsed in the constructor.
        MobSDK.init(application, mAppId, mAppSecret);
    }

    @Override
    public void onSyncServerConfig(ServerConfig serverConfig) {

    }

    /**
     * The activity lifecycle, permission and result callbacks need no work in this plugin and are
     * left empty.
     */
    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permission[], int[] grantResult) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void shareText(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        // A new handler is built on every call, so no platform state carries over from one share
        // to the next.
        SocialPlugin socialPlugin = getSocialPlugin(platform);
        socialPlugin.shareText(platform, shareInfo, listener);
    }

    @Override
    public void shareImage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        SocialPlugin socialPlugin = getSocialPlugin(platform);
        socialPlugin.shareImage(platform, shareInfo, listener);
    }

    @Override
    public void shareMusic(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        SocialPlugin socialPlugin = getSocialPlugin(platform);
        socialPlugin.shareMusic(platform, shareInfo, listener);
    }

    @Override
    public void shareWebPage(Platform platform, ShareInfo shareInfo, SocialActionListener listener) {
        SocialPlugin socialPlugin = getSocialPlugin(platform);
        socialPlugin.shareWebPage(platform, shareInfo, listener);
    }

    /**
     * 根据分享平台获取分享平台插件。并检查平台是否可用，非法状态则返回无法使用的社交插件。
     *
     * @param platform 需要分享的平台
     * @return 分享插件
     */
    private SocialPlugin getSocialPlugin(Platform platform) {
        SocialPlugin plugin;
        PlatformCheck check;
        // Connectivity is checked before the platform, so with no network every platform, even an
        // unsupported one, gets NetworkInvalidSocialPlugin and no validity check runs.
        if (!NetworkUtil.isNetworkConnected(mApplication)) {
            plugin = new NetworkInvalidSocialPlugin();
            return plugin;
        }
        // Each supported platform gets its own handler, which also acts as the PlatformCheck. Any
        // other value, including null, falls through to UnSupportSocialPlugin.
        if (platform == Platform.WECHAT) {
            plugin = new WechatShare();
            check = (PlatformCheck) plugin;
        } else if (platform == Platform.QQ) {
            plugin = new QQShare();
            check = (PlatformCheck) plugin;
        } else if (platform == Platform.SINA) {
            plugin = new WeiboShare();
            check = (PlatformCheck) plugin;
        } else if (platform == Platform.WECHAT_FAVORITE) {
            plugin = new WechatFavoriteShare();
            check = (PlatformCheck) plugin;
        } else if (platform == Platform.WECHAT_MOMENTS) {
            plugin = new WechatMomentsShare();
            check = (PlatformCheck) plugin;
        } else if (platform == Platform.FACEBOOK) {
            plugin = new FacebookShare();
            check = (PlatformCheck) plugin;
        }else if (platform == Platform.TWITTER) {
            plugin = new TwitterShare();
            check = (PlatformCheck) plugin;
        }else if (platform == Platform.INSTAGRAM) {
            plugin = new InstagramShare();
            check = (PlatformCheck) plugin;
        }else if (platform == Platform.LINKEDIN) {
            plugin = new LinkedinShare();
            check = (PlatformCheck) plugin;
        } else {
            plugin = new UnSupportSocialPlugin();
            check = (PlatformCheck) plugin;
        }

        // 检查有效性
        try {
            // valid() returning false, for example Instagram with no client installed, swaps in
            // UnAvailableSocialPlugin. UnIntegratedException, thrown when a platform's SDK class
            // cannot be loaded, gives UnIntegratedSocialPlugin. Any other exception from valid()
            // is not caught and reaches the caller of the share method.
            boolean valid = check.valid();
            if (!valid) {
                plugin = new UnAvailableSocialPlugin();
            }
        } catch (UnIntegratedException e) {
            plugin = new UnIntegratedSocialPlugin();
        }

        return plugin;
    }
}
