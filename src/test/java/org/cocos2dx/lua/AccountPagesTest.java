/*
 * Drives the user-center pages through the host's exec commands (GHUser calls, taps and typing by
 * view id name). It checks the shown texts, toasts, the stub.UserWrapper log and the user held by
 * UserManager. The tests cover email and social binding states, binding an email to a guest,
 * changing the password, a failed refresh after binding, and switching account. Stub Facebook and
 * Google accounts are chosen through system properties, which noSocialAccounts clears after each
 * test so that one test's account never carries into the next.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.u17173.overseas.go.page.user.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /**
     * Public so that JUnit can apply it as a rule around every test.
     */
    @Rule
    public final PageHost host = new PageHost();

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void noSocialAccounts() {
        System.clearProperty("stubs.facebook.account");
        System.clearProperty("stubs.google.account");
    }

    @Test
    public void accountPageShowsTheEmailAndBindings() throws Exception {
        host.start();
        // Set before the login, so the Facebook login tap uses this account. Google stays unset
        // and is expected to show as unbound.
        System.setProperty("stubs.facebook.account", "fb-bard");
        host.exec("call GHUser login");
        host.exec("tap linFacebookLogin");
        host.exec("call GHUser userCenter {}");

        // An account that logged in through Facebook without an email is expected to show the hint
        // offering to bind one.
        host.find("llBindEmailHint");
        assertEquals(host.string("og173_user_unset_email"), host.text("tvEmail"));
        assertEquals(host.string("og173_user_unbind_status"), host.text("tvEmailBindStatus"));
        assertEquals(host.string("og173_user_bind_status"), host.text("tvFacebookBindStatus"));
        assertEquals(host.string("og173_user_unbind_status"), host.text("tvGoogleBindStatus"));
    }

    @Test
    public void guestBindsAnEmailAndLogsInWithIt() throws Exception {
        // The uid is kept for two checks: the shown name is the uid with a G prefix, and the later
        // email login must return to this same account.
        host.guestLogin();
        String uid = UserManager.getInstance().getUser().id;
        host.exec("call GHUser userCenter {}");
        assertEquals("G" + uid, host.text("tvUserName"));
        host.exec("tap tvEmailBindStatus");
        host.exec("type vgInputEmail rook@mail.test");
        host.exec("type vgInputPassword secret5");
        host.exec("tap btnBind");
        assertEquals("rook@mail.test", host.text("tvEmail"));
        // Once an email is bound, the same status view offers a password change instead, and the
        // bind hint goes away.
        assertEquals(host.string("og173_user_modify_password"), host.text("tvEmailBindStatus"));
        assertFalse(host.shown("llBindEmailHint"));
        host.exec("call GHUser logout");
        host.exec("call GHUser login");
        host.exec("tap linEmailLogin");
        host.exec("type vgInputPassword secret5");
        host.exec("tap btnAccountLogin");

        assertEquals(uid, UserManager.getInstance().getUser().id);
    }

    @Test
    public void failedRefreshAfterBindingAnEmailShowsTheErrorAndGoesBack() throws Exception {
        host.guestLogin();
        host.exec("call GHUser userCenter {}");
        host.exec("tap tvEmailBindStatus");
        host.exec("type vgInputEmail sage@mail.test");
        host.exec("type vgInputPassword secret7");
        // Makes the next user-info request fail. This is the refresh after the bind, so the page
        // must toast the server's error and return to the user center, where tvSwitchAccount is
        // found again.
        StubServer.failNext("/v1/user/info");
        host.exec("tap btnBind");

        assertEquals("Server error.", host.toast());
        host.find("tvSwitchAccount");
    }

    @Test
    public void modifiedPasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        host.start();
        host.register("cleric@mail.test", "secret6");
        host.exec("call GHUser userCenter {}");
        host.exec("tap tvEmailBindStatus");
        // Old and new passwords are the same on the first try, which must be refused with a toast
        // before the real change is made.
        host.exec("type vgInputOldPassword secret6");
        host.exec("type vgInputNewPassword secret6");
        host.exec("tap btnModify");
        assertEquals(host.string("og173_user_pwd_not_allow_equal"), host.toast());
        host.exec("type vgInputNewPassword newpass6");
        host.exec("tap btnModify");
        assertEquals(host.string("og173_user_toast_modify_password_success"), host.toast());
        // A successful change logs the user out, which the wrapper log records as code 2. Index 2
        // below is the next entry, the login with the new password, as code 0.
        assertEquals("onActionResult code=2 msg=logout success", GameHost.logs("stub.UserWrapper").get(1));
        host.exec("call GHUser login");
        host.exec("tap linEmailLogin");
        host.exec("type vgInputPassword newpass6");
        host.exec("tap btnAccountLogin");

        assertEquals("onActionResult code=0 msg=login success", GameHost.logs("stub.UserWrapper").get(2));
    }

    @Test
    public void facebookAndGoogleAreBoundToTheAccount() throws Exception {
        host.guestLogin();
        String uid = UserManager.getInstance().getUser().id;
        // Set only after the guest login, so these accounts serve the binding taps. The later
        // Google login must then land on the guest's uid.
        System.setProperty("stubs.facebook.account", "fb-ranger");
        System.setProperty("stubs.google.account", "g-ranger");
        host.exec("call GHUser userCenter {}");
        host.exec("tap tvFacebookBindStatus");
        host.exec("tap tvGoogleBindStatus");

        assertEquals(host.string("og173_user_bind_status"), host.text("tvFacebookBindStatus"));
        assertEquals(host.string("og173_user_bind_status"), host.text("tvGoogleBindStatus"));
        host.exec("call GHUser logout");
        host.exec("call GHUser login");
        host.exec("tap linGoogleLogin");
        assertEquals(uid, UserManager.getInstance().getUser().id);
    }

    @Test
    public void switchAccountLogsOutAndClosesThePage() throws Exception {
        host.start();
        System.setProperty("stubs.google.account", "g-thief");
        host.exec("call GHUser login");
        host.exec("tap linGoogleLogin");
        host.exec("call GHUser userCenter {}");
        // Switching must log out (code 2 in the wrapper log), close the user center and clear the
        // user held by UserManager.
        host.exec("tap tvSwitchAccount");

        assertEquals("onActionResult code=2 msg=logout success", GameHost.logs("stub.UserWrapper").get(1));
        assertFalse(host.shown("tvSwitchAccount"));
        assertNull(UserManager.getInstance().getUser());
    }
}
