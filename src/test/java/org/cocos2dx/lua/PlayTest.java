/*
 * Robolectric tests that drive the game's Lua-facing calls after the SDK has started and check
 * where their effects land. Each test starts the GameHost rule, then feeds it commands: "call
 * <class> <method> [json]" runs a call as the Lua side would, and "tap <view id>" presses a view,
 * as guestLogin does with the login dialog. Outcomes are read from roles the StubServer recorded,
 * from messages GameHost.logs gathered under a log tag, and from views or windows of the running
 * activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.u17173.gamehub.GameHub;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.StubServer;

/** What the game's Lua calls once the SDK has started, and what reaches the servers and the game. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * JSON members without braces, so each call wraps them in its own object and adds the
     * roleLevel it needs.
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Knight\",\"zoneId\":\"z1\",\"zoneName\":\"Zone One\"";

    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void verifiedUserGivesUserInfoAndSession() throws Exception {
        host.start();
        guestLogin();
        host.exec("call GHUser verifySuccess {\"uid\":\"10001\",\"username\":\"player-one\"}");
        JSONObject info = new JSONObject((String) host.exec("call GHUser getUserInfo"));
        assertEquals("10001", info.getString("userId"));
        assertNotNull(GameHub.getInstance().deviceId);
        assertEquals(GameHub.getInstance().deviceId, info.getString("deviceId"));
        assertEquals("gh_og173", host.exec("call GHUser getSessionID"));
    }

    @Test
    public void roleReportsReachGamehubServer() throws Exception {
        host.start();
        // No login dialog here: verifySuccess alone is enough for the role reports below to carry
        // uid 10002.
        host.exec("call GHUser verifySuccess {\"uid\":\"10002\",\"username\":\"player-two\"}");
        host.exec("call GHUser createRole {" + ROLE + ",\"roleLevel\":1}");
        JSONObject created = storedRole("10002");
        assertEquals("og173", created.getString("channel_id"));
        assertEquals("r1", created.getString("role_id"));
        assertEquals("Knight", created.getString("role_name"));
        assertEquals("z1", created.getString("zone_id"));
        assertEquals("Zone One", created.getString("zone_name"));
        assertEquals(1, created.getInt("role_level"));
        host.exec("call GHUser setRoleInfo {" + ROLE + ",\"roleLevel\":1}");
        // The nonce stored after setRoleInfo must differ from the one stored after createRole for
        // the same role.
        assertNotEquals(created.getString("nonce"), storedRole("10002").getString("nonce"));
        host.exec("call GHUser updateRoleLevel {" + ROLE + ",\"roleLevel\":2}");
        assertEquals(2, storedRole("10002").getInt("role_level"));
    }

    @Test
    public void guideAndEventsReachTracker() throws Exception {
        host.start();
        host.exec("call GHUser onFinishGuide {" + ROLE + ",\"roleLevel\":3}");
        host.exec("call GHUser onEvent {\"eventName\":\"tutorial_start\",\"step\":\"1\"}");
        // params is itself a JSON string inside the JSON argument, hence the escaped quotes around
        // eventName.
        host.exec("call GHUser onRoleEvent {" + ROLE + ",\"roleLevel\":3,\"params\":\"{\\\"eventName\\\":\\\"boss\\\"}\"}");
        List<String> events = GameHost.logs("GameHubEvent");
        // Both parts must appear in one log message, which ties the guide event to role r1.
        assertTrue(events.toString(), contains(events, "完成新手引导", "id=r1,"));
        assertTrue(events.toString(), contains(events, "name=tutorial_start,", "step=1"));
        // Role events wait for the login.
        assertFalse(events.toString(), contains(events, "name=boss,"));
        guestLogin();
        host.exec("call GHUser onRoleEvent {" + ROLE + ",\"roleLevel\":3,\"params\":\"{\\\"eventName\\\":\\\"boss\\\"}\"}");
        assertTrue(contains(GameHost.logs("GameHubEvent"), "name=boss,", "id=r1,"));
    }

    @Test
    public void maintenanceAnswerShowsAnnouncement() throws Exception {
        // The stub server is started before the host so its maintenance answer is in place when
        // the SDK starts; the finally block clears it even if start throws, so later requests are
        // not refused.
        StubServer.start();
        StubServer.setMaintenance("Down for maintenance until 12:00.");
        try {
            host.start();
        } finally {
            StubServer.setMaintenance(null);
        }
        assertEquals("Down for maintenance until 12:00.", ((TextView) host.find("tvContent")).getText().toString());
        host.exec("tap ivClose");
        // After closing, the activity's own decor view is on top again, so the announcement window
        // is gone.
        assertEquals(host.activity.getWindow().getDecorView(), host.topWindow());
    }

    @Test
    public void exitAppReachesExitNotifier() throws Exception {
        host.start();
        host.exec("call GameHub exitApp");
        // The exit notice must come after the init notice of the start.
        assertEquals("[init success, exit]", GameHost.logs("AppActivity").toString());
    }

    /** Guest login through the login dialog, as a player would. */
    private void guestLogin() throws Exception {
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");
    }

    /**
     * Returns the first role recorded for the uid; the error lists every recorded role, so a
     * failure shows what the server did get.
     */
    private static JSONObject storedRole(String uid) {
        for (JSONObject role : StubServer.roles()) {
            if (uid.equals(role.optString("uid"))) {
                return role;
            }
        }
        throw new AssertionError("no role of " + uid + " in " + StubServer.roles());
    }

    /**
     * True when a single message contains every part; parts spread over two messages do not count,
     * and an empty list gives false. The trailing commas in callers' parts, as in "name=boss,",
     * keep a longer name such as boss2 from matching.
     */
    private static boolean contains(List<String> messages, String... parts) {
        for (String message : messages) {
            boolean all = true;
            for (String part : parts) {
                all &= message.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
