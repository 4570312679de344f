/*
 * Adapts the GameHub platform interface to the OG173 channel SDK. Lifecycle and permission
 * callbacks are forwarded unchanged to OG173.getInstance(). GameHub roles and orders are copied
 * field by field into the channel's own model types, and channel results come back through
 * GopNotifyHandler or the caller's callback. The login and logout notifiers are installed only in
 * onApplicationInit, so channel login and logout results reach GameHub only after that method has
 * run. Float menu, real-name auth and mobile binding report false from their isSupport methods,
 * and their actions do nothing.
 */
package com.u17173.gamehub.gop.og173;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.exception.LoginException;
import com.u17173.gamehub.exception.PayErrorCode;
import com.u17173.gamehub.exception.PayException;
import com.u17173.gamehub.extend.MobileBindCallback;
import com.u17173.gamehub.extend.PreRegisterCallback;
import com.u17173.gamehub.extend.RealNameInfoCallback;
import com.u17173.gamehub.extend.SkuResponseCallback;
import com.u17173.gamehub.gop.GameOperationPlatform;
import com.u17173.gamehub.gop.GopNotifyHandler;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.RealNameInfo;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.util.UrlEncodeUtil;
import com.u17173.overseas.go.LogoutNotifier;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.PayResultCallback;
import com.u17173.overseas.go.PreRegisterResultCallback;
import com.u17173.overseas.go.billing.sku.SkuResultCallback;
import com.u17173.overseas.go.data.model.Sku;
import com.u17173.overseas.go.model.LoginResult;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OG173Gop implements GameOperationPlatform {

    /**
     * Turns a channel login result into the login data GameHub expects. The result string must be
     * a JSON object holding all three keys user_agent, app_id and authorization. getString throws
     * JSONException if any key is missing, and that is reported as a login error with code 0. The
     * values are joined as access_token=T&client_app_id=A&client_ua=U, and the whole query,
     * separators included, goes through UrlEncodeUtil.encode. The encoded query is passed as the
     * third argument of onLoginSuccess, with the first two arguments empty.
     */
    private void doGP173Login(final LoginResult loginResult) {
        try {
            JSONObject resultObj = new JSONObject(loginResult.getResult());
            String userAgentStr = resultObj.getString("user_agent");
            String appIdStr = resultObj.getString("app_id");
            String authorizationStr = resultObj.getString("authorization");

            String loginQuery = "access_token=" + authorizationStr +
                    "&client_app_id=" + appIdStr +
                    "&client_ua=" + userAgentStr;

            String loginData = UrlEncodeUtil.encode(loginQuery);

            GopNotifyHandler.onLoginSuccess("", "", loginData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Both failure branches report to GameHub's own login notifier, not to
            // GopNotifyHandler. They use the same code 0 and message, so the two causes can be
            // told apart only by the wrapped exception.
            GameHub.getInstance().getLoginNotifier().onError(
                    new LoginException(0, "17173 channel login result invalid", e));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            GameHub.getInstance().getLoginNotifier().onError(
                    new LoginException(0, "17173 channel login result invalid", e));
        }
    }

    /**
     * 设置 17173 渠道通知事件
     */
    private void setSdkNotifier() {
        // 设置登录通知
        OG173.getInstance().setLoginNotifier(new com.u17173.overseas.go.LoginNotifier() {
            @Override
            public void onCancel() {
                GopNotifyHandler.onLoginCancel();
            }

            @Override
            public void onError(com.u17173.overseas.go.exception.LoginException e) {
                GopNotifyHandler.onLoginError(e);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A channel success can still end as a GameHub login error, because doGP173Login
                // may fail while parsing or encoding the result.
                doGP173Login(loginResult);
            }
        });

        // 设置注销通知
        OG173.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onComplete() {
                GopNotifyHandler.onLogoutSuccess();
            }
        });
    }

    /**
     * Copies the seven fields the channel Role carries: zone id and name, role id and name, level,
     * and profession id and name. Other fields of the GameHub role, such as power, are not passed
     * to the channel. A null role throws NullPointerException on the first field read.
     */
    private Role wrapperRole(com.u17173.gamehub.model.Role role){
        Role channelRole = new Role();
        channelRole.zoneId = role.zoneId;
        channelRole.zoneName = role.zoneName;
        channelRole.id = role.id;
        channelRole.name = role.name;
        channelRole.level = role.level;
        channelRole.professionId = role.professionId;
        channelRole.professionName = role.professionName;
        return channelRole;
    }

    @Override
    public String getChannelId() {
        return "o17173";
    }

    @Override
    public String getChannelVersion() {
        return "0.7.1";
    }

    @Override
    public void onApplicationInit(Application application) {
        // The notifiers are registered right after init, on the same OG173 instance that later
        // login and logout calls use.
        OG173.init(application);

        // 设置渠道通知
        setSdkNotifier();
    }

    @Override
    public void onPermissionResultInit(Application application) {
        // 没有该回调，预留。
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission and activity results go to the channel untouched, so it can finish any flow
        // it started from the activity.
        OG173.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        OG173.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        OG173.getInstance().onCreate(activity);
    }

    @Override
    public void login(Activity activity) {
        OG173.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        OG173.getInstance().logout(activity);
    }

    @Override
    public void onTokenVerifySuccess(Activity activity, User user) {
        // 没有该回调，预留。
    }

    @Override
    public boolean isSupportShowAccountManage() {
        return true;
    }

    @Override
    public void showAccountManage(Activity activity) {
        // Account management is the channel's own manageAccount screen, which is why
        // isSupportShowAccountManage above returns true.
        OG173.getInstance().manageAccount(activity);
    }


    @Override
    public boolean isSupportFloatMenu() {
        return false;
    }


    @Override
    public void showFloatMenu(Activity activity) {
        // ignore
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        // ignore
    }

    @Override
    public boolean isSupportPreRegister() {
        return true;
    }

    @Override
    public boolean isPreRegister(Activity activity) {
        // Whether pre-registration is active is decided by the channel for each activity; this
        // class stores nothing itself.
        return OG173.getInstance().isPreRegister(activity);
    }

    @Override
    public void preRegisterConfirm(final Activity activity, com.u17173.gamehub.model.Role role, final PreRegisterCallback callback) {
        // The role is converted with wrapperRole. Success and error are forwarded to the caller
        // only when a callback was given, and a null callback drops the result.
        OG173.getInstance().preRegisterConfirm(activity, wrapperRole(role), new PreRegisterResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, Order order, String ext) {
        // Builds the channel order from the GameHub order field by field. The ext argument is not
        // passed to the channel.
        com.u17173.overseas.go.model.Order channelOrder = new com.u17173.overseas.go.model.Order();
        channelOrder.cpOrderId = order.cpOrderId;
        channelOrder.zoneId = order.zoneId;
        channelOrder.zoneName = order.zoneName;
        channelOrder.roleId = order.roleId;
        channelOrder.roleName = order.roleName;
        channelOrder.goodsId = order.goodsId;
        channelOrder.goodsName = order.goodsName;
        channelOrder.goodsCount = order.goodsCount;
        channelOrder.amount = order.amount;
        channelOrder.currency = order.currency;
        channelOrder.passBackParams = order.passBackParams;
        channelOrder.currency = order.currency;

        OG173.getInstance().pay(activity, channelOrder, new PayResultCallback() {
            @Override
            public void onSuccess() {
                // Payment outcomes are not returned to the caller. They go through
                // GopNotifyHandler as success, error or cancel.
                GopNotifyHandler.onPaySuccess();
            }

            @Override
            public void onError(int code, String message) {
                // Every channel pay error is reported with code CHANNEL_PAY_ERROR, and the channel's
                // own code is dropped; only its message is kept.
                GopNotifyHandler.onPayError(new PayException(PayErrorCode.CHANNEL_PAY_ERROR, message));
            }

            @Override
            public void onCancel() {
                GopNotifyHandler.onPayCancel();
            }
        });
    }

    @Override
    public boolean isSupportQuerySkuList() {
        return true;
    }

    @Override
    public void querySkuList(Activity activity, SkuResponseCallback callback) {
        // ignore
    }


    @Override
    public void actualQuerySkuList(Activity activity, List<String> skuIds, final SkuResponseCallback callback) {
        // Maps each channel Sku to a SkuDetail in list order, renaming productId to goodsId and
        // copying the price, micros, original-price, title and description fields. An empty
        // channel list yields an empty result list. A null callback stops the conversion before
        // any work is done.
        OG173.getInstance().querySkuList(activity, skuIds, new SkuResultCallback() {
            @Override
            public void onSuccess(List<Sku> list) {
                if (callback == null) {
                    return;
                }

                List<SkuDetail> skuDetails = new ArrayList<>();

                for (Sku sku : list) {
                    SkuDetail skuDetail = new SkuDetail();
                    skuDetail.goodsId = sku.productId;
                    skuDetail.title = sku.title;
                    skuDetail.description = sku.description;
                    skuDetail.priceCurrencyCode = sku.priceCurrencyCode;
                    skuDetail.price = sku.price;
                    skuDetail.priceAmountMicros = sku.priceAmountMicros;
                    skuDetail.originalPrice = sku.originalPrice;
                    skuDetail.originalPriceAmountMicros = sku.originalPriceAmountMicros;
                    skuDetails.add(skuDetail);
                }

                callback.onSuccess(skuDetails);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    @Override
    public void updateRole(Activity activity, com.u17173.gamehub.model.Role role,
            com.u17173.gamehub.model.RoleUpdateTimingEnum timing) {
        // Starts from ROLE_UP_LEVEL, so any timing value not listed in the switch is reported to
        // the channel as a level-up. For example, ROLE_CREATE becomes CREATE_ROLE, and
        // ROLE_ENTER_GAME keeps its name.
        RoleUpdateTimingEnum channelTiming = RoleUpdateTimingEnum.ROLE_UP_LEVEL;
        switch (timing) {
            case ROLE_CREATE:
                channelTiming = RoleUpdateTimingEnum.CREATE_ROLE;
                break;
            case ROLE_ENTER_GAME:
                channelTiming = RoleUpdateTimingEnum.ROLE_ENTER_GAME;
                break;
            case ROLE_LEVEL_UP:
                channelTiming = RoleUpdateTimingEnum.ROLE_UP_LEVEL;
                break;
        }

        OG173.getInstance().updateRole(activity, wrapperRole(role), channelTiming);
    }

    @Override
    public void onFinishGuide(Context context, com.u17173.gamehub.model.Role role) {
        // The channel's updateRole needs an Activity, so a plain Context is skipped silently and
        // no guide event is sent. An Activity is reported with the FINISH_GUIDE timing.
        if (!(context instanceof Activity)) {
            return;
        }

        OG173.getInstance().updateRole((Activity) context, wrapperRole(role), RoleUpdateTimingEnum.FINISH_GUIDE);
    }

    @Override
    public boolean isSupportAuthRealName() {
        return false;
    }

    @Override
    public void authRealName(Activity activity, boolean force, RealNameInfoCallback callback) {
        // ignore
    }

    @Override
    public RealNameInfo getRealNameInfo() {
        // Returns a new empty RealNameInfo on each call, because the channel has no real-name
        // data.
        return new RealNameInfo();
    }

    @Override
    public boolean isSupportBindMobile() {
        return false;
    }

    @Override
    public boolean isBindMobile() {
        return false;
    }

    @Override
    public void bindMobile(Activity activity, boolean force, MobileBindCallback callback) {
        // ignore
    }

    @Override
    public void exitApp(Activity activity) {
    }


    @Override
    public void onStart(Activity activity) {
        // Each activity lifecycle callback is forwarded one to one to the channel with the same
        // activity.
        OG173.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        OG173.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        OG173.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        OG173.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        OG173.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        OG173.getInstance().onNewIntent(activity, intent);
    }
}
