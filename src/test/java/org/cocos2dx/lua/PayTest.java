/*
 * Each test starts from a guest who logged in during @Before, then drives GameHub.pay with ORDER
 * or a neighbouring job, and checks the lines the game's notifier logged under "AppActivity" and
 * the billing calls logged under "stub.Billing". Pay failures are told apart by their codes: -2000
 * when there is no network before the order, -2001 when the GameHub server refuses the order,
 * -2002 when the Play pay step fails. Tests that must act between the steps of a pay use
 * host.call, then run the flow on with settle or by stepping the main looper themselves.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.extend.SkuResponseCallback;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.view.LoadingDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/**
 * GameHub.pay from the game through OG173's Google Play billing, and the jobs beside it: leftover
 * purchases patched at the next start, the pre-register reward, the store prices of the goods.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Order JSON passed as the pay command's argument; its goodsId gem_60 is also one of the goods
     * in the price test.
     */
    private static final String ORDER = "{\"goodsId\":\"gem_60\",\"goodsName\":\"60 Gems\",\"amount\":0.99,"
            + "\"currency\":\"USD\",\"goodsCount\":1,\"cpOrderId\":\"cp-1\",\"roleId\":\"r1\",\"roleName\":\"Knight\","
            + "\"zoneId\":\"z1\",\"zoneName\":\"Zone One\"}";

    @Rule
    public final GameHost host = new GameHost();

    @Before
    public void guestLoggedIn() throws Exception {
        // The billing stub is reset before the start, so purchase delivery or a pre-register grant
        // set by an earlier test does not carry over.
        BillingClient.stubReset();
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");
        // The game reports the verified login with uid and username; all of the pay calls below
        // come after it.
        host.exec("call GHUser verifySuccess {\"uid\":\"10001\",\"username\":\"player-one\"}");
    }

    @Test
    public void unpaidPurchaseFlowReachesTheNotifierAsCancel() throws Exception {
        host.exec("call GameHub pay " + ORDER);
        // Without stubDeliverPurchases(true) no purchase comes back from the billing flow, so the
        // notifier hears cancel after the start's init success.
        assertEquals("[init success, pay cancel]", GameHost.logs("AppActivity").toString());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        BillingClient.stubDeliverPurchases(true);
        host.exec("call GameHub pay " + ORDER);
        assertEquals("[init success, pay success]", GameHost.logs("AppActivity").toString());
        assertTrue(consumed());
    }

    @Test
    public void payWithoutNetworkGivesTheNetworkError() throws Exception {
        // The network is down before the pay starts, so the failure comes with -2000 and no order
        // is created.
        networkDown();
        host.exec("call GameHub pay " + ORDER);
        assertEquals("[init success, pay error: -2000 Network unavailable, please check your connection]",
                GameHost.logs("AppActivity").toString());
    }

    /** The network goes down while the order is created: Play's pay step fails, with its own code. */
    @Test
    public void channelPayStepFailingGivesTheChannelPayError() throws Exception {
        // call starts the pay, the network goes down during order creation, and settle lets the
        // rest run, which ends in -2002.
        host.call("GameHub", "pay", ORDER);
        networkDown();
        host.settle();
        assertEquals("[init success, pay error: -2002 Network unavailable, please check your connection]",
                GameHost.logs("AppActivity").toString());
    }

    /** The loading dialog of the pay step can be closed before it was shown. */
    @Test
    public void loadingDialogNeverShownCanBeDismissed() {
        // The test has no assertion: it passes if dismiss on a dialog that was never shown throws
        // nothing.
        new LoadingDialog(host.activity).dismiss();
    }

    @Test
    public void orderRefusedByTheGamehubServerGivesTheCreateOrderError() throws Exception {
        // finally clears the maintenance even if the pay throws, so the refusal cannot leak into
        // later tests.
        StubServer.setMaintenance("Down for maintenance");
        try {
            host.exec("call GameHub pay " + ORDER);
        } finally {
            StubServer.setMaintenance(null);
        }
        assertEquals("[init success, pay error: -2001 Could not create the order, please try again]",
                GameHost.logs("AppActivity").toString());
        // With the order refused, the billing flow must never be launched.
        assertFalse(GameHost.logs("stub.Billing").toString().contains("launchBillingFlow"));
    }

    @Test
    public void purchaseLeftUnconsumedIsPatchedAtTheNextStart() throws Exception {
        BillingClient.stubDeliverPurchases(true);
        host.call("GameHub", "pay", ORDER);
        // Play takes the payment; the game stops before it hears of it.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The main looper is run one task at a time until billing logs "purchased"; the assertion
        // fails the test after 30 seconds, and the 5 ms sleep gives work on other threads time to
        // finish.
        long deadline = System.currentTimeMillis() + 30000;
        while (!GameHost.logs("stub.Billing").toString().contains("purchased")) {
            assertTrue(System.currentTimeMillis() < deadline);
            looper.runOneTask();
            Thread.sleep(5);
        }
        // The activity is destroyed before the pay result reaches the game, and the next start
        // must consume the purchase left over.
        new Instrumentation().callActivityOnDestroy(host.activity);
        host.start();
        assertTrue(consumed());
        // Patched quietly: the game's pay notifier hears nothing.
        assertEquals("[init success, init success]", GameHost.logs("AppActivity").toString());
    }

    @Test
    public void preRegisterRewardIsSentToTheRoleAndConsumed() throws Exception {
        BillingClient.stubGrantPreRegister("pre_register_reward");
        // The game confirms through GHUser (the config's preRegisterMode 0 leaves it to the game).
        host.exec("call GHUser setRoleInfo {\"roleId\":\"r1\",\"roleName\":\"Knight\",\"roleLevel\":5,"
                + "\"zoneId\":\"z1\",\"zoneName\":\"Zone One\"}");
        // With preRegisterMode 0, setting the role info is what sends the confirm, which GHUser
        // logs as a success.
        assertTrue(GameHost.logs("GHUser").contains("preRegisterConfirm success"));
        assertTrue(consumed());
        // Once the reward has been consumed, isPreRegister must report false.
        assertEquals(false, host.exec("call GameHubExtend isPreRegister"));
    }

    @Test
    public void skuListHasTheStorePricesOfTheGoodsTheServerLists() throws Exception {
        StubServer.addGoods("gem_60", "gem_300");
        final List<String> prices = new ArrayList<>();
        GameHubExtend.getInstance().querySkuList(host.activity, new SkuResponseCallback() {
            @Override
            public void onSuccess(List<SkuDetail> skuList) {
                for (SkuDetail sku : skuList) {
                    prices.add(sku.goodsId + " " + sku.price + " " + sku.priceCurrencyCode);
                }
            }

            @Override
            public void onError(int code, String message) {
                prices.add("error " + code + " " + message);
            }
        });
        host.settle();
        // Each goods id the server lists must come back with the price and currency code of the
        // store, in the server's order; an onError call would add an "error" line instead.
        assertEquals("[gem_60 $0.99 USD, gem_300 $0.99 USD]", prices.toString());
    }

    /**
     * Sets a disconnected Wi-Fi NetworkInfo as the active network, so the pay code sees no
     * connection.
     */
    private void networkDown() {
        ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    private static boolean consumed() {
        // Matches anywhere in the joined billing log: a consumeAsync call for any numbered token
        // that returned OK.
        return GameHost.logs("stub.Billing").toString().matches(".*consumeAsync token=token-\\d+ -> OK.*");
    }
}
