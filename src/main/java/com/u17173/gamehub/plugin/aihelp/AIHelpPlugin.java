/*
 * Connects the AIHelp customer-service library to the plugin system. The constructor parses the
 * config parameter into key, domain and app id, and onApplicationInit passes them to
 * AIHelpSupport.init. startCustomerService builds the user profile from the logged-in user, or
 * from the device id when there is none, sends it with updateUserInfo and then opens a
 * conversation. All other Plugin callbacks do nothing.
 */
package com.u17173.gamehub.plugin.aihelp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.data.model.ServerConfig;
import com.u17173.gamehub.logger.GameHubLogger;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.plugin.CustomerServicePlugin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class AIHelpPlugin implements CustomerServicePlugin {

    public String appKey;
    public String domain;
    public String appId;

    /**
     * params must be three parts joined by the literal "||", as in "key||host||id", which gives
     * appKey "key", domain "host" and appId "id". Any other part count throws. Because split drops
     * trailing empty parts, "key||host||" also throws.
     */
    public AIHelpPlugin(String params) {
        String[] split = params.split("\\|\\|");
        if(split.length != 3) {
            throw new IllegalArgumentException("AIHelpPlugin params error!");
        }
        appKey = split[0];
        domain = split[1];
        appId = split[2];
    }

    @Override
    public void onApplicationInit(Application app, InitConfig config) {
        AIHelpSupport.init(app, domain, appId, appKey, "");
    }

    @Override
    public void startCustomerService(Activity activity, Role role, int vipLevel, HashMap<String, String> customData) {
        User user = GameHub.getInstance().getUser();
        UserConfig.Builder builder = new UserConfig.Builder();

        // Without a logged-in user, role and vipLevel are ignored; only the device id and the
        // custom data, if any, are sent.
        if(user == null) {
            //此时返回的是DeviceId
            builder.setUserId(GameHub.getInstance().getDeviceId());
            if(customData != null) {
                try {
                    JSONObject json = new JSONObject();
                    for(Map.Entry<String, String> entry : customData.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                    builder.setCustomData(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // vipLevel becomes a tag, so vipLevel 3 gives "vip3".
            builder.setUserId(user.id)
                    .setUserName(user.name)
                    .setUserTags("vip" + vipLevel);
            try {
                JSONObject json = new JSONObject();
                // Role fields go in first, so a customData entry with the same key, such as
                // "zoneId", overwrites it in the JSON, while the server id keeps role.zoneId.
                if(role != null) {
                    builder.setServerId(role.zoneId);
                    json.put("zoneId", role.zoneId);
                    json.put("zoneName", role.zoneName);
                    json.put("roleId", role.id);
                    json.put("roleName", role.name);
                    json.put("roleLevel", role.level);
                    // power is a Long, and org.json's put removes the key when given null, so a
                    // null power leaves rolePower out.
                    json.put("rolePower", role.power);
                }else {
                    GameHubLogger.getInstance().w("AIHelpPlugin", "role is null");
                }
                if(customData != null) {
                    for(Map.Entry<String, String> entry : customData.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                builder.setCustomData(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The user profile is updated before the conversation is shown, and the human-support
        // button is always shown on the bot page.
        AIHelpSupport.updateUserInfo(builder.build());

        ConversationConfig.Builder config = new ConversationConfig.Builder();
        config.setAlwaysShowHumanSupportButtonInBotPage(true);
        AIHelpSupport.showConversation(config.build());

        Locale locale = Locale.getDefault();
        GameHubLogger.getInstance().d("AIHelpPlugin", locale.toString());
    }

    /**
     * The remaining callbacks are empty, so this plugin only acts at application init and when
     * customer service starts.
     */
    @Override
    public void onPermissionResultInit(Application application, InitConfig initConfig) {
    }

    @Override
    public void onSyncServerConfig(ServerConfig serverConfig) {
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
