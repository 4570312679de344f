/*
 * Drives the SDK's login pages the way the game and a player would: each test starts the game
 * through PageHost, sends text commands through exec ("call GHUser login", "tap <view id>", "type
 * <view id> <text>") and checks the views left on screen, the latest toast, UserManager's current
 * user and the callbacks logged under "stub.UserWrapper". StubServer is changed between steps to
 * add announcements, mark an account deleted or expire tokens. Each tap acts on whatever page the
 * step before it left open, so the order of the commands inside a test matters.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.u17173.overseas.go.page.user.UserManager;
import com.u17173.passport.model.User;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * PageHost.start clears UserManager.sUserManager, the Facebook access token and the
     * preferences cache, so a second start within one test has to load the user again from
     * preferences.
     */
    @Rule
    public final PageHost host = new PageHost();

    /**
     * Runs after every test, so an account set for a social sign-in never carries into the next
     * test; cancelledSocialSignInKeepsTheLoginDialog needs both properties to be unset.
     */
    @After
    public void noSocialAccounts() {
        System.clearProperty("stubs.facebook.account");
        System.clearProperty("stubs.google.account");
    }

    @Test
    public void loginDialogOffersTheWaysToLogIn() throws Exception {
        host.start();
        host.exec("call GHUser login");
        // find throws IllegalStateException when no shown view has the id, so each bare lookup
        // also asserts that the button is on the page.
        for (String way : new String[]{"linFacebookLogin", "linGoogleLogin", "linQuickLogin", "linEmailLogin"}) {
            host.find(way);
        }
        host.exec("tap linEmailLogin");
        host.find("btnAccountLogin");
        // btnBack leaves the email form for the page with the login choices, which the lookup of
        // linQuickLogin confirms.
        host.exec("tap btnBack");
        host.find("linQuickLogin");
    }

    @Test
    public void guestLoginReachesTheGameAndAnnouncementsFollow() throws Exception {
        host.start();
        StubServer.addAnnouncement(null, "Double drops this weekend");
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");

        assertEquals("[onActionResult code=0 msg=login success]", GameHost.logs("stub.UserWrapper").toString());
        assertTrue(((String) host.exec("call GHUser getAccessToken")).startsWith("access_token=gh-"));
        // tvContent also holds the bind-email hint in the next test; here it must hold the
        // announcement's text.
        assertEquals("Double drops this weekend", host.text("tvContent"));
    }

    @Test
    public void guestWithoutEmailIsAskedToBindOnceADay() throws Exception {
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");
        assertEquals(host.string("og173_user_bind_email_hint_content"), host.text("tvContent"));
        // Passing over the hint, as PageHost.guestLogin does, is what the second login of the same
        // day must remember.
        host.exec("tap btnUnbind");
        host.exec("call GHUser logout");
        host.exec("call GHUser login");
        host.exec("tap linQuickLogin");

        // shown turns find's IllegalStateException into false, so the hint must not come back on
        // the second guest login.
        assertFalse(host.shown("btnUnbind"));
    }

    @Test
    public void emailLoginAnswersAWrongPasswordWithTheServersMessage() throws Exception {
        host.start();
        // register logs the new account in, which adds the first login-success callback, so it is
        // logged out before the dialog is opened again.
        host.register("knight@mail.travel", "secret1");
        host.exec("call GHUser logout");
        host.exec("call GHUser login");
        host.exec("tap linEmailLogin");
        // The email field is prefilled with the account that last logged in.
        assertEquals("knight@mail.travel", host.text("etInput"));
        host.exec("type vgInputPassword wrong-pass");
        host.exec("tap btnAccountLogin");
        assertEquals("The email or password is incorrect.", host.toast());
        host.exec("type vgInputPassword secret1");
        host.exec("tap btnAccountLogin");

        // Three callbacks: login after registering, logout, and login with the right password; the
        // wrong password adds none.
        assertEquals("[onActionResult code=0 msg=login success, onActionResult code=2 msg=logout success,"
                + " onActionResult code=0 msg=login success]", GameHost.logs("stub.UserWrapper").toString());
    }

    @Test
    public void registerWantsBothAgreementsReadOnTheirPages() throws Exception {
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linEmailLogin");
        host.exec("tap tvRegister");
        host.exec("type vgInputEmail rogue@mail.test");
        host.exec("type vgInputPassword secret2");
        // Unlike PageHost.register, no checkbox is ticked, so this first tap must be refused with
        // the not-read toast.
        host.exec("tap btnRegister");
        assertEquals(host.string("og173_user_not_read_user_agreement"), host.toast());
        host.exec("tap tvUserAgreement");
        // The agreement page's URL is kept before btnAgree closes it and tvPrivacyPolicy opens the
        // next one.
        String url = shadowOf((WebView) host.find("webView")).getLastLoadedUrl();
        host.exec("tap btnAgree");
        host.exec("tap tvPrivacyPolicy");
        host.exec("tap btnAgree");
        // With both pages read and agreed to, the same register tap now succeeds without ticking
        // either box.
        host.exec("tap btnRegister");

        assertTrue(url, url.startsWith("http://portal.dev.example/agreement?lan="));
        assertEquals(host.string("og173_user_toast_register_success"), host.toast());
        assertEquals("[onActionResult code=0 msg=login success]", GameHost.logs("stub.UserWrapper").toString());
        assertEquals("rogue@mail.test", UserManager.getInstance().getUser().email);
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        host.start();
        host.register("mage@mail.test", "secret3");
        host.exec("call GHUser logout");
        host.exec("call GHUser login");
        host.exec("tap linEmailLogin");
        host.exec("tap tvForgetPassword");
        host.exec("type vgInputEmail mage@mail.test");
        host.exec("tap btnSubmit");
        // StubServer records the code it mailed for the address when btnSubmit asked for it, so
        // the test can type it back in.
        host.exec("type vgInputCaptcha " + StubServer.lastCaptchaCode("mage@mail.test"));
        host.exec("type vgInputPassword newpass3");
        host.exec("tap btnSubmit");
        // After the reset, the page returns to the email login with the address prefilled.
        assertEquals("mage@mail.test", host.text("etInput"));
        host.exec("type vgInputPassword newpass3");
        host.exec("tap btnAccountLogin");

        // Index 2 follows the login after registering (0) and the logout (1).
        assertEquals("onActionResult code=0 msg=login success", GameHost.logs("stub.UserWrapper").get(2));
    }

    @Test
    public void cachedUserLogsInAtTheNextStart() throws Exception {
        host.guestLogin();
        String uid = UserManager.getInstance().getUser().id;

        // A second start with the cached guest: getUser must already return the user from
        // preferences, since start reset UserManager.
        host.start();
        assertNull(UserManager.getInstance().getUser().email);
        host.exec("call GHUser login");

        // The login goes through with no choice page and gives a second login-success callback.
        assertFalse(host.shown("linQuickLogin"));
        assertEquals("[onActionResult code=0 msg=login success, onActionResult code=0 msg=login success]",
                GameHost.logs("stub.UserWrapper").toString());
        User user = UserManager.getInstance().getUser();
        assertEquals(uid, user.id);
        assertNull(user.email);
    }

    @Test
    public void logoutTellsTheGameAndTheNextLoginAsksAgain() throws Exception {
        host.guestLogin();
        host.exec("call GHUser logout");

        // Index 1 follows the guest login's callback at index 0.
        assertEquals("onActionResult code=2 msg=logout success", GameHost.logs("stub.UserWrapper").get(1));
        assertEquals(false, host.exec("call GHUser isLogined"));
        assertNull(UserManager.getInstance().getUser());
        host.exec("call GHUser login");
        host.find("linQuickLogin");
    }

    @Test
    public void facebookAndGoogleLogInTheirAccounts() throws Exception {
        host.start();
        // The property is set before the tap, so the Facebook sign-in finds an account.
        System.setProperty("stubs.facebook.account", "fb-hero");
        host.exec("call GHUser login");
        host.exec("tap linFacebookLogin");
        assertEquals("facebook", UserManager.getInstance().getUser().type);
        host.exec("call GHUser logout");
        System.setProperty("stubs.google.account", "g-hero");
        host.exec("call GHUser login");
        host.exec("tap linGoogleLogin");

        assertEquals("google", UserManager.getInstance().getUser().type);
        // Index 2 follows the Facebook login (0) and the logout (1).
        assertEquals("onActionResult code=0 msg=login success", GameHost.logs("stub.UserWrapper").get(2));
    }

    /** With no account in the sign-in stand-ins the sign-in is cancelled: a hint, and the dialog stays. */
    @Test
    public void cancelledSocialSignInKeepsTheLoginDialog() throws Exception {
        host.start();
        host.exec("call GHUser login");
        host.exec("tap linGoogleLogin");
        host.exec("tap linFacebookLogin");

        // One toast for each cancelled sign-in; the latest must be the login-cancel hint.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(host.string("og173_user_login_cancel"), host.toast());
        host.find("linQuickLogin");
        // Neither sign-in may reach the game with any callback.
        assertEquals("[]", GameHost.logs("stub.UserWrapper").toString());
    }

    @Test
    public void removedAccountIsHintedAndRestored() throws Exception {
        host.start();
        System.setProperty("stubs.google.account", "g-removed");
        host.exec("call GHUser login");
        host.exec("tap linGoogleLogin");
        // The account is marked deleted after its first login, so the next login with the same
        // account is offered btnRestore.
        StubServer.markDeleted(UserManager.getInstance().getUser().id);
        host.exec("call GHUser logout");
        host.exec("call GHUser login");
        host.exec("tap linGoogleLogin");
        host.exec("tap btnRestore");

        assertEquals("Your account has been restored.", host.toast());
        assertFalse(UserManager.getInstance().getUser().isCancel);
        assertFalse(host.shown("btnRestore"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestSentAgain() throws Exception {
        host.start();
        System.setProperty("stubs.facebook.account", "fb-expired");
        host.exec("call GHUser login");
        host.exec("tap linFacebookLogin");
        // The token is kept so the refreshed one can be compared with it at the end.
        String token = UserManager.getInstance().getUser().token;
        StubServer.expireTokens(UserManager.getInstance().getUser().id);
        System.setProperty("stubs.google.account", "g-expired");
        // The bind request from the user center is sent with the expired token; the bind must
        // still succeed and leave a new token on the user.
        host.exec("call GHUser userCenter {}");
        host.exec("tap tvGoogleBindStatus");

        assertEquals(host.string("og173_user_toast_bind_success"), host.toast());
        assertEquals(host.string("og173_user_bind_status"), host.text("tvGoogleBindStatus"));
        assertNotEquals(token, UserManager.getInstance().getUser().token);
    }
}
