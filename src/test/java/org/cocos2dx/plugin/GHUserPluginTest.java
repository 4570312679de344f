package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.plugin.PluginManager;

import org.cocos2dx.lua.GameHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GHUserPluginTest {
    /**
     * Left without its closing brace, so a call can append more members, such as roleVipLevel,
     * before closing the object.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Knight\",\"roleLevel\":3,\"zoneId\":\"z1\",\"zoneName\":\"Zone One\"";
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void reviewRunsThePlayFlowAndTracksItsRoleEvents() throws Exception {
        host.start();
        host.exec("call GHUser review " + ROLE + "}");

        assertEquals("[requestReviewFlow, launchReviewFlow]", GameHost.logs("stub.PlayReview").toString());
        // The review flow reports four role events in this order, each for role r1.
        assertEquals("[start_review r1, get_review_info_success r1, start_review_flow r1, review_flow_success r1]",
                roleEvents().toString());
    }

    /** Before verifySuccess the device id stands for the user and the role is left out. */
    @Test
    public void serviceCenterOpensTheConversationForTheUserAndRole() throws Exception {
        host.start();
        String serviceCenter = "call GHUser serviceCenter " + ROLE + ",\"roleVipLevel\":2}";
        host.exec(serviceCenter);
        host.exec("call GHUser verifySuccess {\"uid\":\"10001\",\"username\":\"player-one\"}");
        host.exec(serviceCenter);

        String conversation = "showConversation alwaysShowHumanSupportButtonInBotPage=true";
        // From the role, roleVipLevel 2 becomes the tag vip2, the zone id becomes the server id,
        // and the zone and role fields become the custom data; the first user update, made before
        // verifySuccess, has only the device id.
        assertEquals("[init domain=aihelp.dev.example appId=aihelp-test-app appKey=aihelp-test-key language=,"
                + " updateUserInfo userId=" + GameHub.getInstance().getDeviceId() + " userName=null userTags=null serverId=null customData={}, "
                + conversation + ", updateUserInfo userId=10001 userName=player-one userTags=vip2 serverId=z1"
                + " customData={\"zoneId\":\"z1\",\"zoneName\":\"Zone One\",\"roleId\":\"r1\",\"roleName\":\"Knight\",\"roleLevel\":3}, "
                + conversation + "]", GameHost.logs("stub.AIHelp").toString());
    }

    /** With a config that lists no plugins, review and serviceCenter reach nothing. */
    @Test
    public void withoutPluginsReviewAndServiceCenterDoNothing() throws Exception {
        host.start();
        InitConfig config = GameHub.getInstance().loadInitConfig(host.activity.getApplication());
        config.plugins.clear();
        PluginManager.init(config);
        host.exec("call GHUser review " + ROLE + "}");
        host.exec("call GHUser serviceCenter " + ROLE + ",\"roleVipLevel\":2}");

        assertEquals("[]", GameHost.logs("stub.PlayReview").toString());
        assertEquals("[]", roleEvents().toString());
        // This is the AIHelp init logged during the start; no user update or conversation follows
        // it.
        assertEquals(1, GameHost.logs("stub.AIHelp").size()); // only the init of the start
        assertTrue(GameHost.logs("GHUser").contains("未集成客服插件"));
    }

    /**
     * A login error that keeps coming back (the gamehub server refuses the token) is tried once
     * more, then passed to the game, whose next login goes through.
     */
    @Test
    public void recurringLoginErrorIsPassedToTheGameAfterOneRetry() throws Exception {
        host.start();
        // Set after the start, so only the login is refused; the finally block clears it even if a
        // step throws.
        StubServer.setMaintenance("Down for maintenance");
        try {
            host.exec("call GHUser login");
            host.exec("tap linQuickLogin");
        } finally {
            StubServer.setMaintenance(null);
        }
        // The second login needs no tap; the expected log holds one failed result for the earlier
        // login despite its retry.
        host.exec("call GHUser login");
        assertEquals("[onActionResult code=1 msg=login failed, onActionResult code=0 msg=login success]",
                GameHost.logs("stub.UserWrapper").toString());
    }

    /** The role events the debug EventLogger received, as "name roleId". */
    private static List<String> roleEvents() {
        List<String> events = new ArrayList<>();
        for (String message : GameHost.logs("GameHubEvent")) {
            if (message.startsWith("上报角色事件")) {
                // (?s) lets . cross line breaks, and the two replaceAll calls keep only the event
                // name and the role id, so a message with "name=boss," and "角色信息：id=r1," gives
                // "boss r1"; a message that the pattern does not match would be kept whole.
                events.add(message.replaceAll("(?s).*name=([^,]*),.*", "$1") + " "
                        + message.replaceAll("(?s).*角色信息：id=([^,]*),.*", "$1"));
            }
        }
        return events;
    }
}
