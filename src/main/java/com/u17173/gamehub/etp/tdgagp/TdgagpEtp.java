/*
 * Forwards GameHub SDK callbacks to the TalkingData game analytics SDK. onApplicationInit starts
 * TalkingData with the app id and the GameHubExtend channel id. A payment is reported in two
 * steps: onPayOrder opens a charge request and caches the order, and onPaySuccess closes it by
 * that order's cpOrderId. Entering the game or levelling up a role sets or refreshes a TalkingData
 * account keyed by the role id. Role events E1002, E1007 and E1008 become mission or item-purchase
 * calls, and every other event is sent as a custom event with user, device and role ids attached.
 */
package com.u17173.gamehub.etp.tdgagp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.event.EventTrackPlatform;
import com.u17173.gamehub.extend.GameHubExtend;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TdgagpEtp implements EventTrackPlatform {

    /**
     * TalkingData app id, used only by the init call in onApplicationInit.
     */
    private String mAppId;

    public TdgagpEtp(String appId) {
        mAppId = appId;
    }

    @Override
    public void onApplicationInit(Application application, InitConfig initConfig) {
        // The channel id from GameHubExtend is passed as TalkingData's channel argument.
        TalkingDataGA.init(application, mAppId, GameHubExtend.getInstance().getChannelId());
        // Verbose logging is turned off only for non-debug configs, so debug builds keep
        // TalkingData's own logs.
        if (!initConfig.debug) {
            TalkingDataGA.setVerboseLogDisabled();
        }
    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig config) {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onTokenVerifySuccess(User user) {

    }

    @Override
    public void onLogoutSuccess() {

    }

    /**
     * Last order passed to onPayOrder; onPaySuccess reads its cpOrderId, so a second onPayOrder
     * before success replaces the order that success will close.
     */
    private Order mTempOrder;

    @Override
    public void onPayOrder(Order order) {
        mTempOrder = order;
        String goodsId = getTDGoodsId(order.goodsId);
        // order.amount fills both the currency amount and the virtual currency amount, and the
        // payment type is always "unknown".
        TDGAVirtualCurrency.onChargeRequest(mTempOrder.cpOrderId, goodsId, order.amount, order.currency, order.amount, "unknown");
    }

    // Keep only the last 32 characters of the goods id
    private String getTDGoodsId(String sdkGoodsId) {
        // Ids of 32 characters or fewer pass through unchanged; a 40-character id gives fromIndex
        // 8 and keeps characters 8 to 39, so the suffix survives rather than the prefix.
        String goodsId = sdkGoodsId;
        if (sdkGoodsId.length() > 32) {
            int fromIndex = sdkGoodsId.length() - 32;
            goodsId = sdkGoodsId.substring(fromIndex);
        }
        return goodsId;
    }

    @Override
    public void onPaySuccess() {
        // Closes the charge request opened in onPayOrder by matching the same cpOrderId.
        TDGAVirtualCurrency.onChargeSuccess(mTempOrder.cpOrderId);
    }

    /**
     * Account handle set on enter-game; level-up reuses it and creates one only when no enter-game
     * came first.
     */
    private TDGAAccount mTDGAAccount;

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        // Enter-game always calls setAccount with the current role id, replacing any earlier
        // account, for example after a role switch; timings other than enter-game and level-up do
        // nothing.
        if (timing == RoleUpdateTimingEnum.ROLE_ENTER_GAME) {
            mTDGAAccount = TDGAAccount.setAccount(role.id);
            updateTDAccount(mTDGAAccount, role);

        } else if (timing == RoleUpdateTimingEnum.ROLE_LEVEL_UP) {
            if (mTDGAAccount == null) {
                mTDGAAccount = TDGAAccount.setAccount(role.id);
            }
            updateTDAccount(mTDGAAccount, role);
        }
    }

    private void updateTDAccount(TDGAAccount tdgaAccount, Role role) {
        // Name, level and server are sent again on every call, so each level-up refreshes the
        // account's level.
        mTDGAAccount.setAccountName(role.name);
        mTDGAAccount.setLevel(role.level);
        mTDGAAccount.setGameServer(role.zoneName);
    }

    @Override
    public void onEvent(Context context, String event, Map<String, String> params) {
        // Plain events carry no role, so their base params never include zone_id or role_id.
        reportEvent(event, params, null);
    }

    @Override
    public void onRoleEvent(Context context, String event, Role role, Map<String, String> params) {
        // Only these three event codes are turned into TalkingData mission or item calls; any
        // other code falls through to a custom event that carries the role's ids.
        switch (event) {
            case "E1002":
                reportTask(params);
                break;
            case "E1007":
                reportDungeon(params);
                break;
            case "E1008":
                reportCost(params);
                break;
            default:
                reportEvent(event, params, role);
                break;
        }
    }

    private void reportCost(Map<String, String> params) {
        String costId = params.get("cost_id");
        String currencyId = params.get("currency_id");
        String quantity = params.get("quantity");
        String price = params.get("price");

        // When StringUtil.containEmpty flags any of the four values, the purchase is dropped
        // without a report.
        if (StringUtil.containEmpty(costId, currencyId, quantity, price)) {
            return;
        }

        try {
            // The item id joins cost and currency, so cost_id "sword" with currency_id "gold"
            // becomes "sword_gold", and one item bought with two currencies is counted as two
            // items.
            String TDCostId = costId + "_" + currencyId;
            // Non-numeric quantity or price throws NumberFormatException, which is caught and
            // printed, and no purchase is sent; quantity "2" with price "9.5" passes.
            int TDquantity = Integer.valueOf(quantity);
            double TDPrice = Double.valueOf(price);

            TDGAItem.onPurchase(TDCostId, TDquantity, TDPrice);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void reportTask(Map<String, String> params) {
        String taskId = params.get("task_id");
        String status = params.get("status");

        if (StringUtil.containEmpty(taskId, status)) {
            return;
        }

        // The "m" prefix keeps task ids apart from dungeon ids, which get "d", because both go to
        // TDGAMission: task 15 becomes "m15" and dungeon 15 becomes "d15".
        taskId = "m" + taskId;

        int TDStatus;
        // 3000 maps to begin, 3001 to completed and 3002 to failed with an empty cause; any other
        // status maps to -1, which matches no case below, so nothing is reported.
        switch (status) {
            case "3000":
                TDStatus = 0;
                break;
            case "3001":
                TDStatus = 1;
                break;
            case "3002":
                TDStatus = 2;
                break;

            default:
                TDStatus = -1;
                break;
        }

        switch (TDStatus) {
            case 0:
                TDGAMission.onBegin(taskId);
                break;

            case 1:
                TDGAMission.onCompleted(taskId);
                break;

            case 2:
                TDGAMission.onFailed(taskId, "");
                break;
        }
    }

    private void reportDungeon(Map<String, String> params) {
        String dungeonId = params.get("dungeon_id");
        String status = params.get("status");
        if (StringUtil.containEmpty(dungeonId, status)) {
            return;
        }

        dungeonId = "d" + dungeonId;

        int TDStatus;
        // Same scheme as tasks, with 6000, 6001 and 6002 for begin, completed and failed; other
        // values report nothing.
        switch (status) {
            case "6000":
                TDStatus = 0;
                break;
            case "6001":
                TDStatus = 1;
                break;
            case "6002":
                TDStatus = 2;
                break;

            default:
                TDStatus = -1;
                break;
        }

        switch (TDStatus) {
            case 0:
                TDGAMission.onBegin(dungeonId);
                break;

            case 1:
                TDGAMission.onCompleted(dungeonId);
                break;

            case 2:
                TDGAMission.onFailed(dungeonId, "");
                break;
        }
    }

    private void reportEvent(String event, Map<String, String> params, Role role) {
        // Base ids go in first and caller params are added after them, so a caller key such as
        // "uid" overwrites the base value.
        Map<String, Object> TDParams = createBaseParams(role);
        if (params != null) {
            TDParams.putAll(params);
        }
        TalkingDataGA.onEvent(event, TDParams);
    }

    private Map<String, Object> createBaseParams(Role role) {
        Map<String, Object> map = new HashMap<>(10);

        // uid is added only when a user is logged in, did only when a device id exists, and
        // zone_id and role_id only when a role is given.
        User user = GameHub.getInstance().getUser();
        if (user != null) {
            map.put("uid", user.id);
        }

        if (GameHub.getInstance().getDeviceId() != null) {
            map.put("did", GameHub.getInstance().getDeviceId());
        }

        if (role != null) {
            map.put("zone_id", role.zoneId);
            map.put("role_id", role.id);
        }

        return map;
    }

    /**
     * This and the callbacks below are empty, so none of them reports anything to TalkingData.
     */
    @Override
    public void onException(Context context, Throwable e) {

    }

    @Override
    public void onExitApp(Context context) {

    }

    @Override
    public void onFinishGuide(Context context, Role role) {

    }

    @Override
    public void onSkuQueryResult(List<SkuDetail> skuDetailList, String errorMessage) {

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
