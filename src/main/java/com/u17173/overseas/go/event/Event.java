/*
 * Declares the callbacks through which order, payment, registration, login, logout, exception,
 * role-update and free-form events are reported, each with an Android Context. Only the contract
 * is given here; implementations decide what each report does.
 */
package com.u17173.overseas.go.event;

import android.content.Context;

import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;

import java.util.Map;

public interface Event {

    void onPayOrder(Context context, Order order, String payCurrency);

    void onPaySuccess(Context context);

    /**
     * uid and eventType are passed through as given.
     */
    void onRegisterSuccess(Context context, String accountType, String uid, String eventType);

    void onLoginSuccess(Context context, String accountType, boolean isNewUser);

    void onLoginFail(Context context, String accountType, String phase, String desc);

    void onLogoutSuccess(Context context);

    void onException(Context context, Throwable e);

    void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing);

    /**
     * Catch-all for named events not covered by the other methods, with string parameters.
     */
    void onEvent(Context context, String eventName, Map<String, String> params);

}
