/*
 * Contract each channel platform implements: initialization at application start and after
 * permission results, login, logout, pay, role updates and app exit. It also inherits the activity
 * lifecycle hooks and the optional features. GameHubExtend.querySkuList calls actualQuerySkuList
 * from the extra interface after it has fetched the SKU ids.
 */
package com.u17173.gamehub.gop;

import android.app.Activity;
import android.app.Application;

import com.u17173.gamehub.ActivityLifecycle;
import com.u17173.gamehub.extend.GopExtendFunction;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.User;

public interface GameOperationPlatform extends ActivityLifecycle, GopExtendFunction, GopExtendExtraFunction {

    void onApplicationInit(Application application);

    void onPermissionResultInit(Application application);

    void login(Activity act);

    void logout(Activity activity);

    void pay(Activity act, Order order, String ext);

    void updateRole(Activity act, Role role, RoleUpdateTimingEnum timing);

    void exitApp(Activity act);

    void onTokenVerifySuccess(Activity activity, User user);
}
