/*
 * Plugin kind that opens a customer-service window for an activity, given the current role, a VIP
 * level and free-form string data.
 */
package com.u17173.gamehub.plugin;

import android.app.Activity;

import com.u17173.gamehub.model.Role;

import java.util.HashMap;

public interface CustomerServicePlugin extends Plugin {

    /**
     * 调用客服窗口
     *
     * @param role       角色对象
     */
    void startCustomerService(Activity activity, Role role, int vipLevel, HashMap<String, String> customData);

}
