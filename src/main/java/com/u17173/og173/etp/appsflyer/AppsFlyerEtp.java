/*
 * Forwards SDK login, payment, registration and role events to the AppsFlyer SDK as AppsFlyer
 * events. onApplicationInit has to run first. It reads the device id, attaches it to AppsFlyer as
 * additional data, and registers a conversion listener. That listener hands conversion data, or
 * the conversion error, to the BIEtp tracker when one is registered, so BI can send its install
 * event. Payment is reported in two steps: onPayOrder stores the order and onPaySuccess reports
 * it.
 */
package com.u17173.og173.etp.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.u17173.android.overseas.did.util.DidUtil;
import com.u17173.og173.etp.bi.BIEtp;
import com.u17173.overseas.go.event.EventTrackPlatform;
import com.u17173.overseas.go.event.EventTracker;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.model.Role;
import com.u17173.overseas.go.model.RoleUpdateTimingEnum;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEtp implements EventTrackPlatform {

    public String mKey;
    /**
     * Device id read in onApplicationInit, and null until then. It is reused as ta_distinct_id
     * when role creation replaces the additional data.
     */
    public String mDid;

    /**
     * Order from the latest onPayOrder. onPaySuccess reads it, and it stays here until another
     * onPayOrder replaces it.
     */
    public Order mTempOrder;
    public String mTempPayCurrency;

    public AppsFlyerEtp(String afAppKey) {
        this.mKey = afAppKey;
    }

    /**
     * Always hands AppsFlyer the application context of whatever context the caller passes.
     */
    private void trackEvent(Context context, String eventName, Map<String, Object> values) {
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), eventName, values);
    }

    @Override
    public void afterPermissionResultInit(Application application) {

    }

    @Override
    public void onApplicationInit(Application application) {
        this.mDid = DidUtil.getDid(application);

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            /**
             * Receives the Deep Link parameters when a Deep Link is opened.
             */
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String key : conversionData.keySet()) {
                    Log.d("AppsFlyer", "App Open attribute: " + key + " = " + conversionData.get(key));
                }
            }

            /**
             * Receives a String error message.
             */
            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("AppsFlyer", "error onAttributionFailure : " + errorMessage);
            }

            /**
             * Receives a String error message; the error is passed on to BI as attribution data.
             */
            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("AppsFlyer", "ConversionData Fail error getting conversion data: " + errorMessage);

                // BIEtp may not be registered with EventTracker, so its presence is checked first.
                // The error text is wrapped in a one-entry map under "error", so BI still receives
                // an attribution payload.
                if (EventTracker.getInstance().getPlatformEventTracker(BIEtp.class) != null) {
                    Map<String, Object> errorData = new HashMap<>(1);
                    errorData.put("error", errorMessage);
                    EventTracker.getInstance().getPlatformEventTracker(BIEtp.class).uploadInstallOnAFConversionDataFinish(errorData);
                }
            }

            /**
             * Receives a map containing the conversion data.
             */
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                for (String key : map.keySet()) {
                    Log.d("AppsFlyer", "ConversionSuccess_attribute: " + key + " = " + map.get(key));
                }

                // Conversion data goes to BI unchanged. BIEtp only uploads an install event if it
                // has not already recorded one.
                if (EventTracker.getInstance().getPlatformEventTracker(BIEtp.class) != null) {
                    EventTracker.getInstance().getPlatformEventTracker(BIEtp.class).uploadInstallOnAFConversionDataFinish(map);
                }

            }
        };

        // The device id is set as additional data before init and startTracking, so it is in place
        // when tracking begins. startTracking comes last, after the key and the listener have been
        // supplied to init.
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put("ta_distinct_id", mDid);
        AppsFlyerLib.getInstance().setAdditionalData(additionalData);
        AppsFlyerLib.getInstance().init(mKey, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application);
    }

    @Override
    public void onEvent(Context context, String eventName, Map<String, String> map) {
        // Only the pay-interface call event is forwarded, as sdk_pay_click, and every other event
        // name is ignored here. BIEtp maps the same name to an_pay_game_click.
        if ("支付_调用支付接口".equals(eventName)) {
            trackEvent(context, "sdk_pay_click", null);
        }
    }

    @Override
    public void onException(Context context, Throwable throwable) {

    }

    @Override
    public void onLoginFail(Context context, String loginType, String failNode, String failReason) {

    }

    @Override
    public void onLoginSuccess(Context context, String loginType, boolean newUser) {
        trackEvent(context, "af_login", null);
    }

    @Override
    public void onLogoutSuccess(Context context) {
    }

    @Override
    public void onPayOrder(Context context, Order order, String payCurrency) {
        mTempOrder = order;
        mTempPayCurrency = payCurrency;
    }

    @Override
    public void onPaySuccess(Context context) {
        // Nothing is sent if onPaySuccess arrives without an earlier onPayOrder. The report uses
        // the order's own currency, not the stored pay currency.
        if (mTempOrder != null) {
            Map<String, Object> values = new HashMap<>();
            values.put("af_price", mTempOrder.amount);
            values.put("af_currency", mTempOrder.currency);
            values.put("af_quantity", mTempOrder.goodsCount);
            values.put("af_order_id", mTempOrder.cpOrderId);
            trackEvent(context, "sdk_purchase_success", values);
        }
    }

    @Override
    public void onRegisterSuccess(Context context, String regType, String uid, String regFrom) {
        // Reports the registration source (regFrom) as the registration method; regType and uid
        // are not sent.
        Map<String, Object> values = new HashMap<>();
        values.put("af_registration_method", regFrom);
        trackEvent(context, "af_complete_registration", values);
    }

    @Override
    public void onUpdateRole(Context context, Role role, RoleUpdateTimingEnum timing) {
        switch (timing) {
            case CREATE_ROLE:
                // Replaces the whole additional-data map, which is why the device id is put in
                // again next to the new role id.
                HashMap<String, Object> additionalData = new HashMap<>();
                additionalData.put("ta_distinct_id", mDid);
                additionalData.put("ta_account_id", role.id);
                AppsFlyerLib.getInstance().setAdditionalData(additionalData);
                trackEvent(context, "sdk_create_role", null);
                break;
            case ROLE_ENTER_GAME:
                trackEvent(context, "sdk_role_enter", null);
                break;
            case FINISH_GUIDE:
                trackEvent(context, "sdk_new_step_complete", null);
                break;
            case ROLE_UP_LEVEL:
                // Only level-ups carry a value, the role's level under af_level. Timings not
                // listed in this switch send nothing.
                Map<String, Object> values = new HashMap<>();
                values.put("af_level", role.level);
                trackEvent(context, "af_level_achieved", values);
                break;
            case ROLE_LEVEL_ACHIEVED:
                trackEvent(context, "sdk_level_normal", null);
                break;
            default:
                break;
        }
    }
}
