/*
 * Checks what the tracker sends, using the stub server's BI records and the stub analytics logs,
 * as the game calls GHUser and GameHub through GameHost. Most tests first note how many records an
 * endpoint already holds. They then look only at newer ones with since and compare one field
 * across them with field. The background and foreground helpers pause, stop, start and resume the
 * activity through Robolectric's instrumentation to act out leaving and returning to the game. The
 * retry tests switch the stub's BI refusal on and off around one step so that its uploads fail.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/**
 * The gamehub tracker's platforms (BI, TalkingData GA, ThinkingData) as the game reaches them
 * through GHUser and GameHub; and what OG173's tracker does for a logged-in game (heartbeat, level
 * reached).
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {
    /**
     * Role fields shared by every role call's JSON argument, so all role records carry role id r1.
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Knight\",\"zoneId\":\"z1\",\"zoneName\":\"Zone One\"";
    /**
     * Public rule; after each test it clears the program's static state.
     */
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void installReportedOncePerInstall() throws Exception {
        StubServer.start();
        // Counted before host.start because starting the game itself reports the install.
        int before = StubServer.biRecords("/install").size();
        host.start();
        // The game starts the SDK again with the same install.
        host.exec("call GameHub init");
        // The second init must add no install record and no second sdk_active track beyond the
        // first start's.
        assertEquals(before + 1, StubServer.biRecords("/install").size());
        assertEquals(1, count(GameHost.logs("stub.ThinkingData"), "track sdk_active "));
    }

    @Test
    public void gameEventsReachBiTalkingDataAndThinkingData() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/event").size();
        host.start();
        host.exec("call GHUser onEvent {\"eventName\":\"tutorial_start\",\"step\":\"1\"}");
        List<JSONObject> events = since(StubServer.biRecords("/event"), before);
        // GameApplication's launch event ("1001" on the first start), then the game's own.
        assertEquals("[1001, tutorial_start]", field(events, "event_type").toString());
        // The game's extra fields reach event_params as key=value text.
        assertEquals("step=1", events.get(1).getString("event_params"));
        // count matches substrings, so the trailing space or brace in each part keeps longer event
        // names from matching.
        assertEquals(1, count(GameHost.logs("stub.TalkingDataGA"), "onEvent 1001 "));
        assertEquals(1, count(GameHost.logs("stub.TalkingDataGA"), "onEvent tutorial_start {"));
        assertEquals(1, count(GameHost.logs("stub.ThinkingData"), "\"event_type\":\"1001\""));
        assertEquals(1, count(GameHost.logs("stub.ThinkingData"), "\"event_type\":\"tutorial_start\""));
    }

    @Test
    public void roleEventsReachTheirPlatforms() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/role/event").size();
        login();
        // params is a JSON string inside the JSON argument, hence the doubled escapes. Its
        // eventName E1002 becomes the record's event_type, and the other keys go into
        // event_params.
        host.exec("call GHUser onRoleEvent {" + ROLE + ",\"roleLevel\":3,"
                + "\"params\":\"{\\\"eventName\\\":\\\"E1002\\\",\\\"task_id\\\":\\\"7\\\",\\\"status\\\":\\\"3001\\\"}\"}");
        List<JSONObject> events = since(StubServer.biRecords("/role/event"), before);
        assertEquals(1, events.size());
        // uid 10001 is the one passed to verifySuccess in login.
        assertEquals("E1002 10001 r1", events.get(0).getString("event_type") + " "
                + events.get(0).getString("uid") + " " + events.get(0).getString("role_id"));
        assertTrue(events.get(0).getString("event_params").contains("task_id=7"));
        // The task_id 7 in params is expected to appear in TalkingData as mission m7.
        assertEquals(1, count(GameHost.logs("stub.TalkingDataGA"), "TDGAMission.onCompleted m7"));
        assertEquals(1, count(GameHost.logs("stub.ThinkingData"), "track sdk_role_event "));
    }

    @Test
    public void roleCreateEnterAndLevelReported() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/role").size();
        login();
        host.exec("call GHUser createRole {" + ROLE + ",\"roleLevel\":1}");
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        host.exec("call GHUser updateRoleLevel {" + ROLE + ",\"roleLevel\":2}");
        List<JSONObject> roles = since(StubServer.biRecords("/role"), before);
        // One record per call in call order: create, enter and level-up give report types 1, 2 and
        // 3, each with the level that call passed.
        assertEquals("[1, 2, 3]", field(roles, "report_type").toString());
        assertEquals("[1, 1, 2]", field(roles, "role_level").toString());
        assertEquals("[10001, 10001, 10001]", field(roles, "uid").toString());
    }

    @Test
    public void roleOnlineTimeReportedOnBackgroundLogoutAndExit() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/role/online").size();
        login();
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        // Background, logout and exit each send one online record, with types 1, 2 and 3 in that
        // order; foreground sends none. The role is entered again after logout so that exit has a
        // role to report.
        background();
        foreground();
        host.exec("call GHUser logout");
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        host.exec("call GameHub exitApp");
        List<JSONObject> online = since(StubServer.biRecords("/role/online"), before);
        assertEquals("[1, 2, 3]", field(online, "report_type").toString());
        assertEquals("[r1, r1, r1]", field(online, "role_id").toString());
        // AppActivity logs exit when the game asks to exit.
        assertTrue(GameHost.logs("AppActivity").contains("exit"));
    }

    @Test
    public void onlineTimeThatFailedIsSentAgainWithCacheFlagOnTheNextEnter() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/role/online").size();
        login();
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        // Only the background upload is refused. On the next enter it must be sent again with
        // cache flag 1, and no other online record may appear.
        StubServer.setBiRefusing(true);
        background();
        StubServer.setBiRefusing(false);
        foreground();
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        List<JSONObject> online = since(StubServer.biRecords("/role/online"), before);
        assertEquals("[1]", field(online, "report_type").toString());
        assertEquals("[1]", field(online, "cache").toString());
    }

    /** Going over to a second activity of the game is no background; leaving the game from it is. */
    @Test
    public void roleOnlineTimeReportedOnBackgroundFromASecondActivityOnly() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/role/online").size();
        login();
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        // Pauses the game's activity, starts a second one, then stops the first, which is the
        // order Android uses when one activity opens another. Neither step may count as going to
        // the background.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(host.activity);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(host.activity);
        host.settle();
        assertEquals(before, StubServer.biRecords("/role/online").size());
        // Leaving the game from the second activity must count as background and send one online
        // record of type 1.
        second.pause().stop();
        host.settle();
        assertEquals("[1]", field(since(StubServer.biRecords("/role/online"), before), "report_type").toString());
    }

    @Test
    public void og173LevelAchievedReportedOncePerRole() throws Exception {
        StubServer.start();
        int before = StubServer.biRecords("/official/role").size();
        login();
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":9}");
        host.exec("call GHUser updateRoleLevel {" + ROLE + ",\"roleLevel\":10}");
        host.exec("call GHUser updateRoleLevel {" + ROLE + ",\"roleLevel\":11}");
        // Enter, level 10 (the config's uploadLevel) reached; ROLE_UP_LEVEL itself is not sent.
        assertEquals("[2, 4]", field(since(StubServer.biRecords("/official/role"), before), "report_type").toString());
        // The level event reaches AppsFlyer once, though two level-ups follow the enter.
        assertEquals(1, count(GameHost.logs("stub.AppsFlyer"), "trackEvent sdk_level_normal "));
    }

    @Test
    public void uploadsFailedAtStartAreSentAgainWithCacheFlagAfterTheNextSuccess() throws Exception {
        StubServer.start();
        int installs = StubServer.biRecords("/install").size();
        int before = StubServer.biRecords("/event").size();
        // Everything sent during start is refused, including the launch event and the install.
        StubServer.setBiRefusing(true);
        host.start();
        StubServer.setBiRefusing(false);
        host.exec("call GHUser onEvent {\"eventName\":\"sent_when_up\"}");
        List<JSONObject> events = since(StubServer.biRecords("/event"), before);
        // The game's new event is sent first, then the refused launch event follows it with cache
        // 1. The new event has no cache field, so optString gives an empty entry.
        assertEquals("[sent_when_up, 1001]", field(events, "event_type").toString());
        assertEquals("[, 1]", field(events, "cache").toString());
        // The resent event keeps its original time, earlier than the new event's.
        assertTrue(events.get(1).getLong("event_time") < events.get(0).getLong("event_time"));
        assertEquals("[1]", field(since(StubServer.biRecords("/install"), installs), "cache").toString());
    }

    @Test
    public void heartbeatAfterLoginAtTheServersIntervalUntilItsTimes() throws Exception {
        StubServer.setHeartbeat(1, 2);
        int before = StubServer.biRecords("/official/heartbeat").size();
        login();
        // In 3.5 s more than two one-second beats would fit, so seeing exactly two, counted 1 and
        // 2, shows that the beats stop at the server's count.
        Thread.sleep(3500);
        host.settle();
        List<JSONObject> beats = since(StubServer.biRecords("/official/heartbeat"), before);
        assertEquals("[1, 2]", field(beats, "current_times").toString());
        assertEquals("[1, 1]", field(beats, "interval_sec").toString());
        assertFalse(beats.get(0).getString("uid").isEmpty());
    }

    /** The player leaves the game (home key): its activity pauses and stops. */
    private void background() {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(host.activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(host.activity);
        // Lets the work triggered by pause and stop finish before the test goes on. foreground has
        // no settle of its own; the next exec settles.
        host.settle();
    }

    /** The player comes back: the activity starts and resumes. */
    private void foreground() {
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(host.activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(host.activity);
    }

    /** Guest login through the login dialog, then the game's verified-token call. */
    private void login() throws Exception {
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");
        host.exec("call GHUser verifySuccess {\"uid\":\"10001\",\"username\":\"guest\"}");
        // exec returns the call's result, which must be true before any test goes on.
        assertEquals("true", String.valueOf(host.exec("call GHUser isLogined")));
    }

    /**
     * Copies the records from index from to the end, so later additions do not change the result.
     * Example: five records with from 3 gives the last two. subList throws if from is larger than
     * the current size.
     */
    static List<JSONObject> since(List<JSONObject> records, int from) {
        return new ArrayList<>(records.subList(from, records.size()));
    }

    /**
     * optString gives "" for a missing key and the text of a number, so the values compare as
     * strings; e.g. no cache key shows as an empty entry.
     */
    static List<String> field(List<JSONObject> records, String key) {
        List<String> values = new ArrayList<>();
        for (JSONObject record : records) {
            values.add(record.optString(key));
        }
        return values;
    }

    /**
     * Counts messages containing the part anywhere in them, not only at the start.
     */
    static int count(List<String> messages, String part) {
        int n = 0;
        for (String message : messages) {
            if (message.contains(part)) {
                n++;
            }
        }
        return n;
    }
}
