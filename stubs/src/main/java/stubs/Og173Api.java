/*
 * Stands in for the OG173 business server (dev-api.primary.example / dev-api.backup.example) as
 * com.u17173.overseas.go.data.remote.{Config,User,Billing}ServiceImpl call it: server time, config,
 * token verify, member info, role upload, and the Google Play orders (create, verify, pre-register
 * reserve). Tokens are the passport's. Purchases are checked against the Play Billing stand-in's
 * contract: signature = hex HMAC-SHA256(key "stub-play-key", originalJson).
 */
package stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.StubServer.json;
import static stubs.StubServer.ok;

final class Og173Api implements StubServer.Api {

    static final String PLAY_KEY = "stub-play-key";

    static final class Order {
        String tradeNo;
        String serialNo;
        String uid;
        String goodsId;
        String amount;
        /** The gamehub order number (out_trade_no). */
        String outTradeNo;
        /** Token of the purchase that paid this order; null while unpaid. */
        String purchaseToken;
    }

    final String appId;
    final String secret;
    final String preRegisterSkuId;
    final PassportApi passport;
    final GameHubApi gamehub;
    final Map<String, Order> orders = new HashMap<>();
    /** purchaseToken -> what it paid ("T..." trade no, or "reserve uid/zone/role"). */
    final Map<String, String> handledPurchases = new HashMap<>();
    /** "uid/zone_id/role_id" -> last role info received. */
    final Map<String, JSONObject> roles = new LinkedHashMap<>();

    Og173Api(String appId, String secret, String preRegisterSkuId, PassportApi passport, GameHubApi gamehub) {
        this.appId = appId;
        this.secret = secret;
        this.preRegisterSkuId = preRegisterSkuId;
        this.passport = passport;
        this.gamehub = gamehub;
    }

    @Override
    public JSONObject handle(StubServer.Call c) throws StubServer.Refusal {
        // /v1/time is what a client with a wrong clock calls to resync, so it skips the time window.
        StubServer.checkSigned(c, appId, secret, false, !c.path.equals("/v1/time"));
        switch (c.method + " " + c.path) {
            case "GET /v1/time":
                return ok(json("timestamp", StubServer.now()));
            case "GET /v1/config":
                return ok(json("is_holiday", 0, "identity_switch", 0));
            case "GET /v1/service/verify":
            case "GET /v1/member/me":
                return ok(passport.userJson(passport.signedIn(c)));
            case "GET /v1/role/info":
                return roleInfo(c);
            case "POST /v1/googlepay/purchase":
                return createOrder(c);
            case "POST /v1/googlepay/verify":
                return verify(c);
            case "POST /v1/googlepay/reserve":
                return reserve(c);
            default:
                throw StubServer.notFound();
        }
    }

    private JSONObject roleInfo(StubServer.Call c) throws StubServer.Refusal {
        PassportApi.Account a = passport.signedIn(c);
        String key = a.uid + "/" + c.required("zone_id") + "/" + c.required("role_id");
        roles.put(key, json("uid", a.uid, "zone_id", c.str("zone_id"), "zone_name", c.str("zone_name"),
                "role_id", c.str("role_id"), "role_name", c.str("role_name"), "role_level", c.str("role_level"),
                "profession_id", c.str("profession_id"), "profession_name", c.str("profession_name")));
        return ok(null);
    }

    /** Creates an unpaid order; the client sends "trade_no_serial_no" to Play as the profile id. */
    private JSONObject createOrder(StubServer.Call c) throws StubServer.Refusal {
        PassportApi.Account a = passport.signedIn(c);
        Order o = new Order();
        o.tradeNo = "T" + (1000001 + orders.size());
        o.serialNo = "S" + StubServer.randomHex(6);
        o.uid = a.uid;
        o.goodsId = c.required("goods_id");
        o.amount = c.required("amount");
        o.outTradeNo = c.str("out_trade_no");
        orders.put(o.tradeNo, o);
        StubServer.log("OG173: order " + o.tradeNo + " created for " + o.uid + ", goods " + o.goodsId
                + ", cp order " + o.outTradeNo);
        return ok(json("orderInfo", json("uid", o.uid, "amount", o.amount,
                "serial_no", o.serialNo, "trade_no", o.tradeNo)));
    }

    /** Pays the order once with a purchase that matches it; the same purchase again is already handled. */
    private JSONObject verify(StubServer.Call c) throws StubServer.Refusal {
        Order o = orders.get(c.required("trade_no"));
        if (o == null) {
            throw refused("The order does not exist.");
        }
        JSONObject p = purchase(c);
        String token = p.optString("purchaseToken");
        if (o.tradeNo.equals(handledPurchases.get(token))) {
            return ok(null, "The purchase has already been handled.");
        }
        if (o.purchaseToken != null || handledPurchases.containsKey(token)) {
            throw refused("The order or the purchase has already been used.");
        }
        if (!o.goodsId.equals(p.optString("productId"))
                || !(o.tradeNo + "_" + o.serialNo).equals(p.optString("obfuscatedProfileId"))
                || !o.uid.equals(p.optString("obfuscatedAccountId"))) {
            throw refused("The purchase does not match the order.");
        }
        o.purchaseToken = token;
        handledPurchases.put(token, o.tradeNo);
        StubServer.log("OG173: order " + o.tradeNo + " paid by " + p.optString("orderId"));
        gamehub.markPaid(o.outTradeNo);
        return ok(null, "The order has been paid.");
    }

    /** Sends the pre-registration reward once per purchase, to the signed-in user's role. */
    private JSONObject reserve(StubServer.Call c) throws StubServer.Refusal {
        PassportApi.Account a = passport.signedIn(c);
        JSONObject p = purchase(c);
        if (!preRegisterSkuId.equals(p.optString("productId"))) {
            throw refused("The purchase is not the pre-registration reward.");
        }
        String token = p.optString("purchaseToken");
        if (handledPurchases.containsKey(token)) {
            return ok(null, "The pre-registration reward has already been sent.");
        }
        String to = a.uid + "/" + c.required("zone_id") + "/" + c.required("role_id");
        handledPurchases.put(token, "reserve " + to);
        StubServer.log("OG173: pre-registration reward sent to " + to);
        return ok(null, "The pre-registration reward has been sent.");
    }

    /** Decodes in_app_purchase_data (Base64 of originalJson) and checks its signature and state. */
    private JSONObject purchase(StubServer.Call c) throws StubServer.Refusal {
        String json;
        try {
            json = new String(java.util.Base64.getDecoder().decode(c.required("in_app_purchase_data")),
                    StubServer.UTF_8);
        } catch (IllegalArgumentException e) {
            throw refused("The purchase data is invalid.");
        }
        if (!StubServer.hmacHex(PLAY_KEY, json).equals(c.str("in_app_data_signature"))) {
            throw refused("The purchase signature is invalid.");
        }
        JSONObject p;
        try {
            p = new JSONObject(json);
        } catch (JSONException e) {
            throw refused("The purchase data is invalid.");
        }
        if (p.optInt("purchaseState") != 1) {
            throw refused("The purchase is not completed.");
        }
        return p;
    }

    private static StubServer.Refusal refused(String message) {
        return new StubServer.Refusal(422, -1, message);
    }
}
