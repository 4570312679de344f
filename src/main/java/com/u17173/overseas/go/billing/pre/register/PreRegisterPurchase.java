/*
 * Declares the pre-registration purchase operations: checking whether one is owned, verifying it
 * to grant a role's gift, and resuming a verify or consume step that failed earlier.
 */
package com.u17173.overseas.go.billing.pre.register;

import com.u17173.overseas.go.PreRegisterResultCallback;
import com.u17173.overseas.go.model.Role;

public interface PreRegisterPurchase {

    /**
     * 修复预约票据校验失败，主动调用
     */
    void patchPreRegisterPurchase();

    /**
     * 判断是否预约（已经购买了预约票据）
     */
    boolean isPreRegister();

    /**
     * 领取预约礼包
     */
    void sendPreRegisterGift(Role role, PreRegisterResultCallback callback);
}
