/*
 * Checks what one start and one guest login send to the SDK's own trackers: the BI records
 * StubServer keeps per endpoint path, and the lines GameHost logs under "stub.AppsFlyer",
 * "stub.Firebase" and "stub.TCAgent". Each test counts the records already on an endpoint before
 * host.start and passes that count to since, so only this start's records are checked. field and
 * count, shared with EventTrackingTest, pull one key from each record and count matching log
 * lines.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.EventTrackingTest.count;
import static org.cocos2dx.lua.EventTrackingTest.field;
import static org.cocos2dx.lua.EventTrackingTest.since;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

/**
 * OG173's own tracker (its BI, AppsFlyer, Firebase, TalkingData) as the start and the login dialog
 * reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class Og173EventTrackingTest {
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void loginAndRegisterEventsReachBiAppsFlyerFirebaseAndTalkingData() throws Exception {
        StubServer.start();
        // The record count is taken before the start, because the start itself already sends
        // sdk_init_start and sdk_init_success.
        int before = StubServer.biRecords("/official/event").size();
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");
        List<JSONObject> events = since(StubServer.biRecords("/official/event"), before);
        List<String> types = field(events, "event_type");
        assertTrue(types.toString(), types.containsAll(Arrays.asList("sdk_init_start", "sdk_init_success",
                "invoke_login", "login_show_success", "login_fast_click", "login_fast_success",
                "all_reg_success", "all_login_success")));
        // indexOf picks the first record of each type; the guest login's register and login events
        // must carry the same non-empty uid.
        String uid = events.get(types.indexOf("all_login_success")).getString("uid");
        assertFalse(uid.isEmpty());
        assertEquals(uid, events.get(types.indexOf("all_reg_success")).getString("uid"));
        List<String> appsFlyer = GameHost.logs("stub.AppsFlyer");
        assertTrue(appsFlyer.contains("trackEvent af_complete_registration {af_registration_method=device}"));
        assertTrue(appsFlyer.contains("trackEvent af_login null"));
        for (String name : new String[]{"所有情况注册成功", "所有情况登陆成功", "登录首页_点击游客登录"}) {
            // Each name must be logged exactly once, and the trailing space keeps a longer name
            // that merely begins with it from being counted too.
            assertEquals(name, 1, count(GameHost.logs("stub.Firebase"), "logEvent " + name + " "));
            assertEquals(name, 1, count(GameHost.logs("stub.TCAgent"), "onEvent " + name + " "));
        }
    }

    @Test
    public void appsFlyerAttributionReachesBiInstall() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/official/install").size();
        host.start();
        List<JSONObject> installs = since(StubServer.biRecords("/official/install"), before);
        assertEquals(1, installs.size());
        // The single install record carries the attribution status as af_status under
        // third_attribution.
        assertEquals("Organic", installs.get(0).getJSONObject("third_attribution").getString("af_status"));
    }

    @Test
    public void heartbeatResumedWithoutStopBeatsOncePerInterval() throws Exception {
        StubServer.setHeartbeat(2, 2);
        int before = StubServer.biRecords("/official/heartbeat").size();
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");
        // Paused and resumed without a stop, as under a translucent window.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(host.activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(host.activity);
        // After the pause and the resume without a stop, the wait must give one heartbeat record
        // whose current_times is 1, so the resume must not add a second beat.
        Thread.sleep(3000);
        List<JSONObject> beats = since(StubServer.biRecords("/official/heartbeat"), before);
        assertEquals("[1]", field(beats, "current_times").toString());
    }
}
