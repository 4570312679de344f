/*
 * Robolectric tests of the game's start: the SDK start reaching the activity's init notifier, the
 * first-launch event queued by the application and sent once the SDK has started, and the splash.
 * The splash fades its logo out before the SDK start, or is skipped when the drawable cannot be
 * found. ResourcesWithoutSplashLogo imitates a build without that drawable by making its name
 * resolve to no resource.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.event.GameHubEventTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void sdkStartReachesInitNotifier() throws Exception {
        host.start();
        assertEquals("[init success]", GameHost.logs("AppActivity").toString());
        assertTrue(GameHub.getInstance().sdkInitialized);
    }

    /** GameApplication's launch event waits in the tracker until the SDK start, then is sent once. */
    @Test
    public void firstLaunchEventIsHeldUntilSdkStart() throws Exception {
        // The application has started, the activity not yet.
        assertEquals("1001", GameHubEventTracker.getInstance().pendingEvents.get(0).name);
        // The flag is cleared, so the next start of the app sends 1000.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("CQ", 0).getBoolean("FIRST_START", true));
        // Until here only the application exists, so the checks above see the state its onCreate
        // left.
        host.start();
        // After the start, the pending list is dropped, not just emptied.
        assertNull(GameHubEventTracker.getInstance().pendingEvents);
        // Exactly one 1001 event, so holding the event did not also let it go out a second time.
        assertEquals(1, count(GameHost.logs("GameHubEvent"), "name=1001,"));
    }

    @Test
    public void splashWithLogoFadesOutThenStartsSdk() throws Exception {
        host.start();
        AppActivity activity = (AppActivity) host.activity;
        assertEquals(R.drawable.splash_logo_0, shadowOf(activity.splashImage.getDrawable()).getCreatedFromResId());
        // Alpha 0 shows the fade-out has run to its end by the time the host has started.
        assertEquals(0f, activity.splashImage.getAlpha(), 0f);
        assertEquals("[init success]", GameHost.logs("AppActivity").toString());
    }

    @Test
    @Config(shadows = ResourcesWithoutSplashLogo.class)
    public void withoutLogoSdkStartsAtOnce() throws Exception {
        host.start();
        // No image view is made at all when the logo name finds nothing.
        assertNull(((AppActivity) host.activity).splashImage);
        assertEquals("[init success]", GameHost.logs("AppActivity").toString());
    }

    private static int count(Iterable<String> messages, String part) {
        int n = 0;
        for (String message : messages) {
            if (message.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /** The app as built without drawable splash_logo_0: the name finds no resource. */
    @Implements(Resources.class)
    public static class ResourcesWithoutSplashLogo extends ShadowResources {
        /**
         * The Resources being shadowed, which the reflector needs in order to call through to the
         * real method.
         */
        @RealObject
        private Resources resources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            // 0 is what Android's getIdentifier returns for a name it cannot find.
            if ("splash_logo_0".equals(name)) {
                return 0;
            }
            // @Direct calls the real implementation; calling resources.getIdentifier here would
            // come back into this shadow and recurse.
            return reflector(ResourcesReflector.class, resources).getIdentifier(name, defType, defPackage);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            int getIdentifier(String name, String defType, String defPackage);
        }
    }
}
