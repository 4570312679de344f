package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.plugin.PluginManager;

import org.cocos2dx.lua.GameHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class GHShareTest {
    /**
     * Share type 3 is an image; it is sent twice, before and after the Facebook app is made to
     * look installed.
     */
    private static final String IMAGE = "call GHShare share {\"iShareType\":\"3\",\"sImageUrl\":\"http://game.example/shot.png\",\"sContent\":\"Join me\"}";
    @Rule
    public final GameHost host = new GameHost();

    /** GHShare always targets Facebook: a web page is shared, text and music are refused, an image needs the Facebook app. */
    @Test
    public void eachShareTypeGivesWhatFacebookDoes() throws Exception {
        host.start();
        // The web page goes to Facebook as share type 4, with sLinkUrl as url, sContent as quote
        // and tag as hashtag.
        host.exec("call GHShare share {\"iShareType\":\"1\",\"sLinkUrl\":\"http://game.example/news\",\"sContent\":\"Join me\",\"tag\":\"#knight\"}");
        host.exec("call GHShare share {\"iShareType\":\"2\",\"sContent\":\"Join me\"}");
        // With no Facebook app yet, the image share fails and nothing reaches ShareSDK.
        host.exec(IMAGE);
        host.exec("call GHShare share {\"iShareType\":\"4\",\"musicUrl\":\"http://game.example/theme.mp3\"}");
        // 装上 Facebook 客户端后图片分享才会交给 ShareSDK
        ShadowPackageManager pm = shadowOf(host.activity.getPackageManager());
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        pm.addActivityIfNotPresent(facebook);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity with a MAIN/LAUNCHER filter in the Facebook package makes the package
        // manager report that app as installed.
        pm.addIntentFilterForActivity(facebook, launcher);
        host.exec(IMAGE);

        // Results in call order: web page, text, image without the app, music, image with the app.
        assertEquals("[onShareResult code=0 msg=success, onShareResult code=1 msg=fail, onShareResult code=1 msg=fail,"
                + " onShareResult code=1 msg=fail, onShareResult code=0 msg=success]", GameHost.logs("stub.ShareWrapper").toString());
        assertEquals("[MobSDK.init appKey=mob-test-key,"
                + " Facebook share type=4 {url=http://game.example/news, quote=Join me, hashtag=#knight} -> complete,"
                + " Facebook share type=2 {text=Join me, imageData=null, imageUrl=http://game.example/shot.png, hashtag=null} -> complete]",
                GameHost.logs("stub.ShareSDK").toString());
    }

    /** Offline, and with no social plugin configured, the game gets the fail result and nothing is shared. */
    @Test
    public void shareFailsWithoutNetworkOrSocialPlugin() throws Exception {
        host.start();
        String webPage = "call GHShare share {\"iShareType\":\"1\",\"sLinkUrl\":\"http://game.example/news\"}";
        ConnectivityManager connectivity = (ConnectivityManager) host.activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the share is refused as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.exec(webPage);
        InitConfig config = GameHub.getInstance().loadInitConfig(host.activity.getApplication());
        config.plugins.clear();
        // Re-initialising PluginManager with an emptied plugin list leaves no social plugin for
        // the second share.
        PluginManager.init(config);
        host.exec(webPage);

        assertEquals("[onShareResult code=1 msg=fail, onShareResult code=1 msg=fail]", GameHost.logs("stub.ShareWrapper").toString());
        // Only the MobSDK.init line of the start remains: neither share reached a platform.
        assertEquals("[MobSDK.init appKey=mob-test-key]", GameHost.logs("stub.ShareSDK").toString());
    }
}
