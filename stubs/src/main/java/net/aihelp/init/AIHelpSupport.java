// Stand-in for the AIHelp customer-service SDK (net.aihelp), written from the caller in this tree
// (AIHelpPlugin). Only the members it calls.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;

/**
 * Logs what it receives (tag "stub.AIHelp"); no conversation screen is shown. The init parameters
 * are named in the order AIHelpPlugin passes them.
 */
public class AIHelpSupport {

    private static final String TAG = "stub.AIHelp";

    private AIHelpSupport() {
    }

    public static void init(Context context, String domain, String appId, String appKey, String language) {
        Log.i(TAG, "init domain=" + domain + " appId=" + appId + " appKey=" + appKey + " language=" + language);
    }

    public static void updateUserInfo(UserConfig config) {
        Log.i(TAG, "updateUserInfo " + config);
    }

    public static void showConversation(ConversationConfig config) {
        Log.i(TAG, "showConversation " + config);
    }
}
