/*
 * Stands in for the game's servers: the gamehub API, the OG173 API, the passport API and the two BI
 * APIs, all served over plain HTTP on 127.0.0.1 port 80 and told apart by the Host header (stubs/hosts
 * maps every host name below to 127.0.0.1). State lives in memory; each request is checked the way the
 * client builds it (sign, timestamp window, User-Agent signature) and answered from what was stored.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The one stand-in for the game's servers. {@link #start()} binds once per JVM; the other public
 * static methods are the operator's side: what a test or the host may read or set.
 */
public class StubServer {

    static final Charset UTF_8 = Charset.forName("UTF-8");
    /** Seconds a request timestamp may differ from the server clock before 422/-14. */
    static final long TIME_WINDOW_SEC = 300;

    /** Every handler and every admin call runs under this lock. */
    static final Object LOCK = new Object();

    /** System property (an object value) holding the bound server, shared by all class loaders. */
    static final String SERVER_PROPERTY = "stubs.StubServer.server";

    static HttpServer server;
    static GameHubApi gamehub;
    static Og173Api og173;
    static PassportApi passport;
    static BiApi gamehubBi;
    static BiApi og173Bi;
    /** Host name -> API, and host name -> base path the client's paths are relative to. */
    static final Map<String, Api> APIS = new HashMap<>();
    static final Map<String, String> BASES = new HashMap<>();
    /** Paths whose next request answers HTTP 500 (see failNext). */
    static final List<String> FAILING = new ArrayList<>();

    /** One API family behind one or more host names. */
    interface Api {
        /** Answers with HTTP 200 and the returned body, or throws a refusal. */
        JSONObject handle(Call c) throws Refusal;
    }

    /** An error answer: HTTP status plus the Result body {status, message, status_code, code}. */
    static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;

        Refusal(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }

        JSONObject body() {
            return json("status", "error", "message", getMessage(), "status_code", http, "code", code);
        }
    }

    /** One received request: params come from the query (GET/DELETE) or the JSON body. */
    static class Call {
        String method;
        String host;
        /** Path relative to the API's base, e.g. "/v1/time" for ".../c/v1/time". */
        String path;
        JSONObject params = new JSONObject();
        Map<String, List<String>> headers;

        String str(String key) {
            Object v = params.opt(key);
            return v == null ? null : String.valueOf(v);
        }

        /** A parameter the endpoint cannot do without; its absence answers 422. */
        String required(String key) throws Refusal {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                throw new Refusal(422, -1, "The " + key + " field is required.");
            }
            return v;
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /**
     * Binds 127.0.0.1:80 and serves every API. A second call does nothing; a call from a second copy
     * of this class (another class loader) moves the port over to that copy's state.
     */
    public static void start() {
        start(80);
    }

    static void start(int port) {
        synchronized (LOCK) {
            if (server != null) {
                return;
            }
            JSONObject gh = readConfig("gamehub_init_config.json");
            JSONObject og = readConfig("og173_init_config.json");
            passport = new PassportApi(og.optString("passportAppId"), og.optString("passportAppSecret"));
            gamehub = new GameHubApi(gh.optString("appId"), gh.optString("appSecret"), gh.optString("gopId"),
                    og.optString("appId"), passport);
            og173 = new Og173Api(og.optString("appId"), og.optString("appSecret"),
                    og.optString("preRegisterSkuId"), passport, gamehub);
            gamehubBi = new BiApi("/install", "/event", "/role/event", "/role", "/role/online");
            og173Bi = new BiApi("/official/install", "/official/event", "/official/role",
                    "/official/heartbeat/config", "/official/heartbeat");
            serve(gamehub, "/c", "api-two.dev.main.example", "api-two.dev.backup.example");
            serve(og173, "", "dev-api.primary.example", "dev-api.backup.example");
            serve(passport, "", "accounts-api.dev.alpha.example");
            serve(gamehubBi, "", "bi.gamehub.dev.example");
            serve(og173Bi, "", "bi.og173.dev.example");
            Object bound = System.getProperties().get(SERVER_PROPERTY);
            if (bound instanceof HttpServer) {
                // Bound by this class loaded anew (e.g. another Robolectric sandbox): this copy's
                // state serves from now on.
                server = (HttpServer) bound;
                server.removeContext("/");
                server.createContext("/", StubServer::exchange);
                log("serving the state of a new class loader");
                return;
            }
            try {
                // Bound where the hosts setting (stubs/hosts) points the API host names.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api-two.dev.main.example"), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server: cannot bind port " + port, e);
            }
            server.createContext("/", StubServer::exchange);
            System.getProperties().put(SERVER_PROPERTY, server);
            // The dispatcher thread takes its daemon flag from the thread that starts it, so it is
            // started from a daemon thread and never keeps the JVM alive.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            log("listening on " + server.getAddress());
        }
    }

    private static void serve(Api api, String base, String... hosts) {
        for (String host : hosts) {
            APIS.put(host, api);
            BASES.put(host, base);
        }
    }

    private static JSONObject readConfig(String name) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get("src/main/assets", name));
            return new JSONObject(new String(bytes, UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stub server: cannot read src/main/assets/" + name, e);
        }
    }

    // ---------------------------------------------------------------- admin (operator) calls

    /** Every record a BI API received at this path (e.g. "/official/event"), oldest first. */
    public static List<JSONObject> biRecords(String path) {
        synchronized (LOCK) {
            List<JSONObject> out = new ArrayList<>();
            for (BiApi bi : new BiApi[]{gamehubBi, og173Bi}) {
                for (JSONObject record : bi.records) {
                    if (path.equals(record.optString("path"))) {
                        out.add(copy(record));
                    }
                }
            }
            return out;
        }
    }

    /**
     * Sets the heartbeat the OG173 BI hands out at /official/heartbeat/config: seconds between
     * beats and beats per session. Starts the server first if needed, so a test may call it before
     * the game starts (the client asks once, at its start).
     */
    public static void setHeartbeat(int intervalSec, int times) {
        start();
        synchronized (LOCK) {
            og173Bi.heartbeatIntervalSec = intervalSec;
            og173Bi.heartbeatTimes = times;
            log("admin: heartbeat every " + intervalSec + " s, " + times + " times");
        }
    }

    /** While refusing, both BI APIs answer every upload with HTTP 503 and store nothing. */
    public static void setBiRefusing(boolean refusing) {
        synchronized (LOCK) {
            gamehubBi.refusing = refusing;
            og173Bi.refusing = refusing;
            log("admin: BI uploads " + (refusing ? "refused" : "accepted again"));
        }
    }

    /** The next request to this path (e.g. "/v1/user/info") answers HTTP 500, as a server fault would. */
    public static void failNext(String path) {
        synchronized (LOCK) {
            FAILING.add(path);
            log("admin: the next " + path + " fails");
        }
    }

    /** The code of the last captcha mailed to this email, or null. */
    public static String lastCaptchaCode(String email) {
        synchronized (LOCK) {
            return passport.lastCodes.get(email.toLowerCase());
        }
    }

    /** Lets every token of this passport account expire now (refresh still accepts them). */
    public static void expireTokens(String uid) {
        synchronized (LOCK) {
            log("admin: tokens of " + uid + " expired (" + passport.expireTokens(uid) + ")");
        }
    }

    /** Flags the passport account as removed (is_delete), as a removal request would. */
    public static void markDeleted(String uid) {
        synchronized (LOCK) {
            passport.account(uid).deleted = true;
            log("admin: account " + uid + " marked deleted");
        }
    }

    /** Publishes an announcement for one channel, or for all channels when channelId is null. */
    public static void addAnnouncement(String channelId, String text) {
        synchronized (LOCK) {
            gamehub.announcements.add(new String[]{channelId, text});
            log("admin: announcement for " + (channelId == null ? "all channels" : channelId) + ": " + text);
        }
    }

    /**
     * Puts the gamehub servers under maintenance: every gamehub call but /v1/time answers HTTP 422
     * with code -44 and this message. Null ends the maintenance.
     */
    public static void setMaintenance(String message) {
        synchronized (LOCK) {
            gamehub.maintenance = message;
            log("admin: maintenance " + (message == null ? "ended" : "started: " + message));
        }
    }

    /** The roles /c/v1/role/report stored: the last report of each uid/zone/role, as received. */
    public static List<JSONObject> roles() {
        synchronized (LOCK) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject role : gamehub.roles.values()) {
                out.add(copy(role));
            }
            return out;
        }
    }

    /** Adds goods ids to the list /c/v1/order/goods answers. */
    public static void addGoods(String... goodsIds) {
        synchronized (LOCK) {
            for (String id : goodsIds) {
                gamehub.goods.add(id);
            }
            log("admin: goods " + gamehub.goods);
        }
    }

    // ---------------------------------------------------------------- transport

    private static void exchange(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.headers = ex.getRequestHeaders();
        String host = c.header("Host");
        c.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String rawPath = ex.getRequestURI().getPath();
        int status = 200;
        JSONObject body;
        try {
            Api api = APIS.get(c.host);
            String base = BASES.get(c.host);
            if (api == null || !rawPath.startsWith(base + "/")) {
                throw new Refusal(404, -1, "Not found.");
            }
            c.path = rawPath.substring(base.length());
            readParams(c, ex);
            synchronized (LOCK) {
                if (FAILING.remove(c.path)) {
                    throw new Refusal(500, -1, "Server error.");
                }
                body = api.handle(c);
            }
        } catch (Refusal r) {
            status = r.http;
            body = r.body();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = new Refusal(500, -1, "Server error: " + e).body();
        }
        byte[] bytes = body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
        log(c.method + " " + c.host + " " + rawPath + " -> " + status
                + (status == 200 ? "" : " " + body.optString("message")));
    }

    private static void readParams(Call c, HttpExchange ex) throws Refusal, IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                put(c.params, decode(key), decode(value));
            }
        }
        String text = new String(readAll(ex.getRequestBody()), UTF_8).trim();
        if (!text.isEmpty()) {
            try {
                c.params = new JSONObject(text);
            } catch (JSONException e) {
                throw new Refusal(400, -1, "The request body is not JSON.");
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- checks shared by the APIs

    /**
     * Checks app_id, the sign (sorted keys, key + String.valueOf(value), "extra" left out on the
     * gamehub API, HMAC-SHA256 of path + that string keyed by the secret), optionally the timestamp
     * window, and the User-Agent signature.
     */
    static void checkSigned(Call c, String appId, String secret, boolean skipExtra, boolean checkTime)
            throws Refusal {
        if (!appId.equals(c.str("app_id"))) {
            throw new Refusal(403, -11, "Unknown app_id.");
        }
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Iterator<String> it = c.params.keys(); it.hasNext(); ) {
            String key = it.next();
            sorted.put(key, c.params.opt(key));
        }
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            if (!(skipExtra && e.getKey().equals("extra"))) {
                sb.append(e.getKey()).append(String.valueOf(e.getValue()));
            }
        }
        if (!hmacHex(secret, c.path + sb).equals(c.str("sign"))) {
            throw new Refusal(403, -12, "Invalid sign.");
        }
        if (checkTime) {
            long ts;
            try {
                ts = Long.parseLong(c.str("timestamp"));
            } catch (NumberFormatException e) {
                ts = 0;
            }
            if (Math.abs(ts - now()) > TIME_WINDOW_SEC) {
                throw new Refusal(422, -14, "The timestamp is out of range, sync the time and retry.");
            }
        }
        checkUa(c);
    }

    /** User-Agent is ua+ts+sha256hex(ua+ts); split from the right, since ua may hold '+'. */
    static void checkUa(Call c) throws Refusal {
        String ua = c.header("User-Agent");
        int b = ua == null ? -1 : ua.lastIndexOf('+');
        int a = b <= 0 ? -1 : ua.lastIndexOf('+', b - 1);
        if (a < 0 || !sha256Hex(ua.substring(0, a) + ua.substring(a + 1, b)).equals(ua.substring(b + 1))) {
            throw new Refusal(403, -13, "Invalid User-Agent.");
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Success envelope {status, message, status_code, code, data}; a null data is left out. */
    static JSONObject ok(Object data) {
        return ok(data, "OK");
    }

    static JSONObject ok(Object data, String message) {
        JSONObject o = json("status", "success", "message", message, "status_code", 200, "code", 0);
        put(o, "data", data);
        return o;
    }

    static Refusal notFound() {
        return new Refusal(404, -1, "Not found.");
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONArray array(List<?> values) {
        JSONArray a = new JSONArray();
        for (Object v : values) {
            a.put(v);
        }
        return a;
    }

    /** Server clock, seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String hmacHex(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(message.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256Hex(String input) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(input.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
    }
}
