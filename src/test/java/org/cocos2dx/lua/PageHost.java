package org.cocos2dx.lua;

import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.config.SpConfigImpl;
import com.u17173.overseas.go.page.user.UserManager;

import org.robolectric.shadows.ShadowToast;

/**
 * GameHost for the OG173 user pages: a second start in one test is a new process of the game, with
 * nothing of the last one in memory but its preferences.
 */
public class PageHost extends GameHost {

    @Override
    public void start() {
        // A second start in one test: the user and the preferences cache are read anew; the
        // Facebook stand-in's token, outside the rule's reach, goes too.
        UserManager.sUserManager = null;
        AccessToken.setCurrentAccessToken(null);
        if (OG173.getInstance() != null) {
            // A new SpConfigImpl drops cached values, so the preferences file is read again. This
            // is skipped before the first start, when there is no OG173 instance.
            OG173.getInstance().mSpConfig = new SpConfigImpl(OG173.getInstance().mApplication, "OG173");
        }
        // The resets come before super.start so that the start reads fresh state.
        super.start();
    }

    /** Starts the game and logs in as a guest, passing over the bind-email hint. */
    public void guestLogin() throws Exception {
        start();
        exec("call GHUser login");
        exec("tap linQuickLogin");
        exec("tap btnUnbind");
    }

    /** Registers through the login dialog with both boxes ticked; the new account logs in. */
    public void register(String email, String password) throws Exception {
        exec("call GHUser login");
        exec("tap linEmailLogin");
        exec("tap tvRegister");
        exec("type vgInputEmail " + email);
        exec("type vgInputPassword " + password);
        // Ticking both boxes lets register pass without opening the agreement pages.
        exec("tap cbUserAgreement");
        exec("tap cbPrivacyPolicy");
        exec("tap btnRegister");
    }

    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Absence is judged only by find throwing IllegalStateException; any other failure propagates.
     */
    public boolean shown(String id) {
        try {
            find(id);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public String string(String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /** The latest toast's text: OG173Toast puts it in the toast view's tvMessage. */
    public String toast() {
        int id = activity.getResources().getIdentifier("tvMessage", "id", activity.getPackageName());
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id)).getText().toString();
    }
}
