package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u17173.gamehub.GameHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final GameHost host = new GameHost();

    @Test
    public void sdkStartReachesInitNotifier() throws Exception {
        host.start();
        assertEquals("[init success]", GameHost.logs("AppActivity").toString());
        assertTrue(GameHub.getInstance().sdkInitialized);
    }
}
