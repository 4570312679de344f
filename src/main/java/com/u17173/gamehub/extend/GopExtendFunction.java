/*
 * Optional platform features a game can call, pairing capability queries such as
 * isSupportBindMobile with the matching actions. The asynchronous actions answer through the
 * callback interfaces in this package. GameHubExtend implements it by delegating to a
 * GameOperationPlatform, which itself extends this interface.
 */
package com.u17173.gamehub.extend;

import android.app.Activity;
import android.content.Context;

import com.u17173.gamehub.model.RealNameInfo;
import com.u17173.gamehub.model.Role;

public interface GopExtendFunction {

    void showFloatMenu(Activity activity);

    void hideFloatMenu(Activity activity);

    boolean isSupportFloatMenu();

    boolean isSupportShowAccountManage();

    void showAccountManage(Activity activity);

    boolean isSupportBindMobile();

    boolean isBindMobile();

    void bindMobile(Activity activity, boolean force, MobileBindCallback callback);

    String getChannelId();

    String getChannelVersion();

    void onFinishGuide(Context context, Role role);

    boolean isSupportPreRegister();

    boolean isPreRegister(Activity activity);

    void preRegisterConfirm(Activity activity, Role role, PreRegisterCallback callback);

    boolean isSupportAuthRealName();

    void authRealName(Activity activity, boolean force, RealNameInfoCallback callback);

    RealNameInfo getRealNameInfo();

    boolean isSupportQuerySkuList();

    void querySkuList(Activity activity, SkuResponseCallback callback);
}
