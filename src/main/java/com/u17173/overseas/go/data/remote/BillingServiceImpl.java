/*
 * Builds and sends the three Google Play Billing calls of BillingService: creating an order,
 * verifying a pre-registration purchase and verifying a purchase. Each method fills a
 * Request.Builder with a POST path from BillingApiPath, a JSON content type and named parameters.
 * It then picks an AutoModelConverter for the reply shape and hands the request, converter and
 * caller's callback to the EasyHttp client given to the constructor. No other state is kept, and
 * no call order is required.
 */
package com.u17173.overseas.go.data.remote;

import com.u17173.http.EasyHttp;
import com.u17173.http.Request;
import com.u17173.http.ResponseCallback;
import com.u17173.overseas.go.data.AutoModelConverter;
import com.u17173.overseas.go.data.BillingService;
import com.u17173.overseas.go.data.model.CreatedOrder;
import com.u17173.overseas.go.data.model.Result;
import com.u17173.overseas.go.model.Order;
import com.u17173.overseas.go.util.MathUtil;

public class BillingServiceImpl implements BillingService {

    /**
     * Set by the constructor and used by every method; it is public, so other code can replace it.
     */
    public EasyHttp mEasyHttp;

    public BillingServiceImpl(EasyHttp easyHttp) {
        mEasyHttp = easyHttp;
    }

    @Override
    public void createOrder(String gameId, String device, Order order, double amount, ResponseCallback<Result<CreatedOrder>> callback) {
        Request request = new Request.Builder()
                .path(BillingApiPath.POST_GOOGLE_PLAY_BILLING_CREATE_ORDER)
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("out_trade_no", order.cpOrderId)
                .addParam("game_id", gameId)
                .addParam("zone_id", order.zoneId)
                .addParam("zone_name", order.zoneName)
                .addParam("role_id", order.roleId)
                .addParam("role_name", order.roleName)
                .addParam("goods_id", order.goodsId)
                .addParam("goods_name", order.goodsName)
                .addParam("amount", MathUtil.toTwoDecimals(order.amount))
                .addParam("usd_amount", MathUtil.toTwoDecimals(amount))
                .addParam("count", order.goodsCount)
                .addParam("currency", order.currency)
                .addParam("pay_type", 6)
                .addParam("passback_params", order.passBackParams)
                .addParam("device", device)
                .Build();

        // The reply is parsed as a Result wrapping a CreatedOrder, matching the callback type.
        AutoModelConverter<Result<CreatedOrder>> responseConverter = new AutoModelConverter<>(Result.class, CreatedOrder.class);

        mEasyHttp.request(request, responseConverter, callback);
    }

    @Override
    public void verifyPreRegisterPurchase(String roleId, String zoneId, String inAppPurchaseData, String inAppDataSignature, ResponseCallback<Result> callback) {
        Request request = new Request.Builder()
                .path(BillingApiPath.POST_GOOGLE_PLAY_BILLING_VERIFY_PRE_REGISTER_PURCHASE)
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("zone_id", zoneId)
                .addParam("role_id", roleId)
                .addParam("in_app_purchase_data", inAppPurchaseData)
                .addParam("in_app_data_signature", inAppDataSignature)
                .Build();

        // No payload class is given, which matches the raw Result type of the callback.
        AutoModelConverter<Result> responseConverter = new AutoModelConverter<>(Result.class, null);

        mEasyHttp.request(request, responseConverter, callback);
    }

    @Override
    public void verifyPurchase(String tradeNo, String inAppPurchaseData, String inAppDataSignature, ResponseCallback<Result> callback) {
        Request request = new Request.Builder()
                .path(BillingApiPath.POST_GOOGLE_PLAY_BILLING_VERIFY_PURCHASE)
                .method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("trade_no", tradeNo)
                .addParam("in_app_purchase_data", inAppPurchaseData)
                .addParam("in_app_data_signature", inAppDataSignature)
                .Build();

        AutoModelConverter<Result> responseConverter = new AutoModelConverter<>(Result.class, null);

        mEasyHttp.request(request, responseConverter, callback);
    }

}
