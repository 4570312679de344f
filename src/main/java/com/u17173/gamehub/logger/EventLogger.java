/*
 * Implements event tracking purely as debug logging. Each callback writes at most one Log.d entry
 * under TAG, and roles, orders, custom event parameters and SKU lists are rendered as key=value
 * text. No state is kept, so the callbacks may arrive in any order. The init, permission-init and
 * exception callbacks log nothing.
 */
package com.u17173.gamehub.logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.u17173.gamehub.config.InitConfig;
import com.u17173.gamehub.event.EventTrackPlatform;
import com.u17173.gamehub.model.Order;
import com.u17173.gamehub.model.Role;
import com.u17173.gamehub.model.RoleUpdateTimingEnum;
import com.u17173.gamehub.model.SkuDetail;
import com.u17173.gamehub.model.User;
import com.u17173.gamehub.util.MapUtil;
import com.u17173.gamehub.util.MathUtil;
import com.u17173.gamehub.util.UserUtil;

import java.util.List;
import java.util.Map;

public class EventLogger implements EventTrackPlatform {

    public static final String TAG = "GameHubEvent";

    /**
     * Renders all eight role fields, including power, on a single comma-separated line after a
     * fixed prefix. StringBuilder.append prints null fields as "null". A null role throws
     * NullPointerException.
     */
    private String getRoleInfo(Role role) {
        StringBuilder builder = new StringBuilder();
        builder.append("角色信息：")
                .append("id=").append(role.id).append(",")
                .append("name=").append(role.name).append(",")
                .append("level=").append(role.level).append(",")
                .append("power=").append(role.power).append(",")
                .append("zoneId=").append(role.zoneId).append(",")
                .append("zoneName=").append(role.zoneName).append(",")
                .append("professionId=").append(role.professionId).append(",")
                .append("professionName=").append(role.professionName);

        return builder.toString();
    }

    @Override
    public void onApplicationInit(Application application, InitConfig config) {

    }

    @Override
    public void onPermissionResultInit(Application application, InitConfig config) {

    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onTokenVerifySuccess(User user) {
        Log.d(TAG, "Token验证成功：uid=" + UserUtil.getUniqueUid());
    }

    @Override
    public void onException(Context context, Throwable throwable) {

    }

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        String roleInfo = getRoleInfo(role);

        // Only the three listed timings produce a log entry. Any other timing value falls through
        // and logs nothing, although getRoleInfo has already run above.
        switch (timing) {
            case ROLE_CREATE:
                Log.d(TAG, "上报创建角色事件\n" + roleInfo);
                break;
            case ROLE_ENTER_GAME:
                Log.d(TAG, "上报角色进入游戏事件，角色信息如下：\n" + roleInfo);
                break;
            case ROLE_LEVEL_UP:
                Log.d(TAG, "上报创建角色升级事件，角色信息如下：\n" + roleInfo);
                break;
        }
    }

    @Override
    public void onFinishGuide(Context context, Role role) {
        String roleInfo = getRoleInfo(role);
        Log.d(TAG, "完成新手引导，信息如下：\n" + roleInfo);
    }

    @Override
    public void onEvent(Context context, String event, Map<String, String> params) {
        // The event name goes first as name=..., followed by the map text from MapUtil.toString.
        // The same format is reused in onRoleEvent, after the role line.
        String paramsStr = "事件参数：name=" + event + "," + MapUtil.toString(params, false);

        Log.d(TAG, "上报自定义事件，信息如下:\n" + paramsStr);
    }

    @Override
    public void onLoginSuccess() {
        Log.d(TAG, "SDK侧登录成功");
    }

    @Override
    public void onLogoutSuccess() {
        Log.d(TAG, "注销登录成功");
    }

    @Override
    public void onRoleEvent(Context context, String event, Role role, Map<String, String> params) {
        String roleInfo = getRoleInfo(role);
        String paramsStr = "事件参数：name=" + event + "," + MapUtil.toString(params, false);

        Log.d(TAG, "上报角色事件, 信息如下：\n" + roleInfo + "\n" + paramsStr);
    }

    @Override
    public void onPayOrder(Order order) {
        StringBuilder builder = new StringBuilder();
        // Every order field is appended as-is except amount, which goes through
        // MathUtil.toTwoDecimals. A null order throws NullPointerException on the first field
        // read.
        builder.append("id=").append(order.cpOrderId).append(",")
                .append("zoneId=").append(order.zoneId).append(",")
                .append("zoneName=").append(order.zoneName).append(",")
                .append("roleId=").append(order.roleId).append(",")
                .append("roleName=").append(order.roleName).append(",")
                .append("goodsId=").append(order.goodsId).append(",")
                .append("goodsName=").append(order.goodsName).append(",")
                .append("goodsCount=").append(order.goodsCount).append(",")
                .append("amount=").append(MathUtil.toTwoDecimals(order.amount)).append(",")
                .append("currency=").append(order.currency).append(",")
                .append("passBackParams=").append(order.passBackParams);
        Log.d(TAG, "支付订单：" + builder.toString());
    }

    @Override
    public void onSkuQueryResult(List<SkuDetail> skuDetails, String errorMsg) {
        // A null list means the query failed, and errorMsg is logged. An empty list is also logged
        // as a failure, with fixed text and without errorMsg. Otherwise the count comes first,
        // then one line for each SKU with its fields separated by full-width commas. For example,
        // two SKUs give the count 2 followed by two lines.
        if (skuDetails == null) {
            Log.d(TAG, "内购商品查询失败：" + errorMsg);
        } else {
            if (skuDetails.isEmpty()) {
                Log.d(TAG, "内购商品查询失败：内购商品列表为空");
            } else {
                StringBuilder builder = new StringBuilder();
                for (SkuDetail skuDetail : skuDetails) {
                    builder.append("")
                            .append("goodsId=").append(skuDetail.goodsId).append("，")
                            .append("title=").append(skuDetail.title).append("，")
                            .append("price=").append(skuDetail.price).append("，")
                            .append("priceCurrencyCode=").append(skuDetail.priceCurrencyCode).append("，")
                            .append("priceAmountMicros=").append(skuDetail.priceAmountMicros).append("\n");
                }
                Log.d(TAG, "内购商品查询成功：商品个数" + skuDetails.size() + "\n" + builder.toString());
            }
        }
    }

    @Override
    public void onPaySuccess() {
        Log.d(TAG, "支付成功");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    @Override
    public void onExitApp(Context context) {
        Log.d(TAG, "退出游戏");
    }
}
