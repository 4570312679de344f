/*
 * Stands in for the gamehub server (api-two.dev.main.example/c and its backup) as
 * com.u17173.gamehub.data.remote.RemoteApi calls it: time, config, channel login (the OG173 token is
 * checked against the passport's tokens), order creation, goods ids, role report and announcements.
 * Answers use Result {status, message, status_code, code, data}; during maintenance every call but
 * /v1/time answers HTTP 422 with code -44, which AnnounceManager shows as an announcement.
 */
package stubs;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.StubServer.json;
import static stubs.StubServer.ok;

final class GameHubApi implements StubServer.Api {

    final String appId;
    final String secret;
    /** The one channel this game has: the gamehub config's gopId. */
    final String channelId;
    /** The OG173 app whose logins this server accepts. */
    final String og173AppId;
    final PassportApi passport;

    /** Maintenance message, or null when the servers are up. */
    String maintenance;
    /** Dialog style the config hands out (0-5). */
    int dialogStyle;
    /** {channel id or null for all, text}. */
    final List<String[]> announcements = new ArrayList<>();
    final Set<String> goods = new LinkedHashSet<>();
    /** Gamehub access token -> passport uid. */
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** order_no -> order as received, plus order_no and paid. */
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** "uid/zone_id/role_id" -> last report. */
    final Map<String, JSONObject> roles = new LinkedHashMap<>();

    GameHubApi(String appId, String secret, String channelId, String og173AppId, PassportApi passport) {
        this.appId = appId;
        this.secret = secret;
        this.channelId = channelId;
        this.og173AppId = og173AppId;
        this.passport = passport;
    }

    @Override
    public JSONObject handle(StubServer.Call c) throws StubServer.Refusal {
        boolean time = c.path.equals("/v1/time");
        StubServer.checkSigned(c, appId, secret, true, !time);
        if (maintenance != null && !time) {
            throw new StubServer.Refusal(422, -44, maintenance);
        }
        switch (c.method + " " + c.path) {
            case "GET /v1/time":
                return ok(json("timestamp", StubServer.now()));
            case "GET /v1/config":
                return ok(json("dialog_style", dialogStyle));
            case "POST /v1/user/login":
                return login(c);
            case "POST /v1/order/payment":
                return createOrder(c);
            case "GET /v1/order/goods":
                channel(c);
                return ok(StubServer.array(new ArrayList<>(goods)));
            case "POST /v1/role/report":
                return reportRole(c);
            case "GET /v1/misc/announcement":
                return announcements(c);
            default:
                throw StubServer.notFound();
        }
    }

    /**
     * token = urlencode("access_token=<type> <token>&client_app_id=<og173 app>&client_ua=<ua>");
     * the access token must be a live passport token.
     */
    private JSONObject login(StubServer.Call c) throws StubServer.Refusal {
        channel(c);
        String data;
        try {
            data = URLDecoder.decode(c.required("token"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new StubServer.Refusal(422, -1, "The token is invalid.");
        }
        int app = data.indexOf("&client_app_id=");
        int ua = data.indexOf("&client_ua=");
        if (!data.startsWith("access_token=") || app < 0 || ua < app) {
            throw new StubServer.Refusal(422, -1, "The token is invalid.");
        }
        String authorization = data.substring("access_token=".length(), app);
        String clientAppId = data.substring(app + "&client_app_id=".length(), ua);
        PassportApi.Account a = passport.accountFor(authorization);
        if (!og173AppId.equals(clientAppId) || a == null) {
            throw new StubServer.Refusal(401, -1, "The OG173 login is invalid or has expired.");
        }
        String token = "gh-" + StubServer.randomHex(16);
        tokens.put(token, a.uid);
        StubServer.log("gamehub: login of passport user " + a.uid);
        return ok(json("access_token", token));
    }

    private JSONObject createOrder(StubServer.Call c) throws StubServer.Refusal {
        channel(c);
        String uid = c.required("uid");
        String amount = c.required("amount");
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(422, -1, "The amount is invalid.");
        }
        c.required("goods_id");
        String orderNo = "GH" + (100001 + orders.size());
        JSONObject order = StubServer.copy(c.params);
        StubServer.put(order, "order_no", orderNo);
        StubServer.put(order, "paid", false);
        orders.put(orderNo, order);
        StubServer.log("gamehub: order " + orderNo + " created for " + uid + ", goods " + c.str("goods_id"));
        return ok(json("order_no", orderNo, "order_sign", StubServer.hmacHex(secret, orderNo + uid + amount),
                "amount", value));
    }

    private JSONObject reportRole(StubServer.Call c) throws StubServer.Refusal {
        channel(c);
        String key = c.required("uid") + "/" + c.str("zone_id") + "/" + c.required("role_id");
        roles.put(key, StubServer.copy(c.params));
        return ok(null);
    }

    /** AnnounceResult: {status, message, status_code, data:[{is_all_channel, announcement}]}. */
    private JSONObject announcements(StubServer.Call c) throws StubServer.Refusal {
        String channel = channel(c);
        List<JSONObject> list = new ArrayList<>();
        for (String[] a : announcements) {
            if (a[0] == null || a[0].equals(channel)) {
                list.add(json("is_all_channel", a[0] == null, "announcement", a[1]));
            }
        }
        return ok(StubServer.array(list));
    }

    /** Called by the OG173 server once it has been paid for this gamehub order. */
    void markPaid(String orderNo) {
        JSONObject order = orderNo == null ? null : orders.get(orderNo);
        if (order != null) {
            StubServer.put(order, "paid", true);
            StubServer.log("gamehub: order " + orderNo + " paid");
        }
    }

    private String channel(StubServer.Call c) throws StubServer.Refusal {
        String channel = c.required("channel_id");
        if (!channel.equals(channelId)) {
            throw new StubServer.Refusal(422, -1, "Unknown channel " + channel + ".");
        }
        return channel;
    }
}
