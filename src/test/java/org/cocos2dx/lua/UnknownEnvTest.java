/*
 * One Robolectric test: an application that overlays the init config with env 99 before it starts
 * makes the SDK start report "unknown env" to the activity's init notifier and leaves
 * sdkInitialized false.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.u17173.gamehub.GameHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnknownEnvTest {

    @Test
    @Config(application = UnknownEnvApplication.class)
    public void unknownEnvReachesInitNotifierError() throws Exception {
        new GameHost().start();
        assertEquals("[init error: unknown env]", GameHost.logs("AppActivity").toString());
        assertFalse(GameHub.getInstance().sdkInitialized);
    }

    /**
     * GameApplication as installed with env 99 in gamehub_init_config.json: an asset path added
     * before the start holds that config, and the asset found last wins, as on Android.
     */
    public static class UnknownEnvApplication extends GameApplication {
        @Override
        public void onCreate() {
            try {
                // Read from the project tree, relative to the working directory; only the first
                // "env": <number> pair is set to 99.
                String config = new String(Files.readAllBytes(Paths.get("src/main/assets/gamehub_init_config.json")),
                        StandardCharsets.UTF_8).replaceFirst("\"env\"\\s*:\\s*\\d+", "\"env\": 99");
                // A throwaway zip laid out like an APK that holds just the changed asset; it is
                // deleted when the JVM exits.
                File apk = File.createTempFile("unknown-env", ".apk");
                apk.deleteOnExit();
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                    zip.putNextEntry(new ZipEntry("assets/gamehub_init_config.json"));
                    zip.write(config.getBytes(StandardCharsets.UTF_8));
                }
                getAssets().addAssetPath(apk.getPath());
            } catch (IOException e) {
                // A config that cannot be written fails the application's creation, so the test
                // never runs with the real env.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }
}
