/*
 * Declares the account, billing and role operations a game calls, each with the current Activity;
 * OG173 implements them, sending login calls to the user dialogs and billing calls to a Google
 * Play billing object created in onCreate.
 */
package com.u17173.overseas.go;

import android.app.Activity;

import com.u17173.overseas.go.billing.sku.SkuResultCallback;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;

import java.util.List;

public interface GameOperationPlatform {

    void login(Activity activity);

    void manageAccount(Activity activity);

    void logout(Activity activity);

    void querySkuList(Activity activity, List<String> productIds, SkuResultCallback callback);

    void pay(Activity activity, Order order, PayResultCallback callback);

    /**
     * OG173 also requests pre-registration confirmation here once the role reaches the configured
     * level.
     */
    void updateRole(Activity activity, Role role, RoleUpdateTimingEnum timing);

    /**
     * 是否是预注册用户.
     *
     * @param activity
     * @return true: 是, false: 否.
     */
    boolean isPreRegister(Activity activity);

    /**
     * 预注册确认流程.
     *
     * @param activity
     * @param role
     * @param callback
     */
    void preRegisterConfirm(Activity activity, Role role, PreRegisterResultCallback callback);
}
