/*
 * Drives EasyHttp against an in-process com.sun HttpServer. The server records each request into
 * received and replies with whatever "code body" string the current answer function returns.
 * EasyHttp's callbacks can be posted to the main thread, which Robolectric runs only when its
 * looper is driven. So send turns an asynchronous call into a synchronous one by idling the main
 * looper until the callback fires. The helpers decode queries and JSON bodies into sorted maps, so
 * assertions do not depend on the order in which EasyHttp wrote the params.
 */
package com.u17173.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.u17173.game.solib.G173LibNative;
import com.u17173.gamehub.data.AutoModelConverter;
import com.u17173.gamehub.data.DataManager;
import com.u17173.gamehub.data.ServerTimeRetryController;
import com.u17173.gamehub.data.model.Login;
import com.u17173.gamehub.data.model.Result;
import com.u17173.http.exception.ResponseException;

import org.cocos2dx.lua.GameHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * EasyHttp against a small server of the test's own on localhost (an ephemeral port): the query
 * and JSON encodings, error answers, failover, and the gamehub interceptor and retry controller.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest {

    static {
        // As on Android, a request may set its own Host header.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
    }

    /** One request as the server received it. */
    static class Received {
        String method;
        String path;
        String query;
        String body;
        Headers headers;
    }

    /**
     * CopyOnWriteArrayList because the server's handler thread adds entries while the test thread
     * reads them.
     */
    private final List<Received> received = new CopyOnWriteArrayList<>();
    /** Gives "code body" for each request. */
    private volatile Function<Received, String> answer;
    private HttpServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Robolectric's Application, handed to every EasyHttp the tests build.
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; base() reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        // One context at "/" catches every path, so one handler serves all requests.
        server.createContext("/", exchange -> {
            Received r = new Received();
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getPath();
            // getRawQuery keeps the percent-encoding, so decodeQuery checks what EasyHttp actually
            // encoded. It is null when the request had no query.
            r.query = exchange.getRequestURI().getRawQuery();
            r.body = read(exchange.getRequestBody());
            r.headers = exchange.getRequestHeaders();
            // The request is recorded before answer runs, so inside answer received.size() already
            // counts the current request.
            received.add(r);
            // The limit of 2 keeps spaces inside the body: "200 {}" splits into "200" and "{}".
            String[] reply = answer.apply(r).split(" ", 2);
            byte[] bytes = reply[1].getBytes(StandardCharsets.UTF_8);
            // The byte length, not the char count, is given, so the fixed Content-Length matches
            // the UTF-8 body.
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    /** With debug logging on, as an init config with debug set turns it on. */
    @Test
    public void getSendsParamsInQueryAndPostAsJsonOrFormBody() throws Exception {
        answer = r -> "200 {}";
        EasyHttp http = new EasyHttp(app, base());
        http.setDebug(true);
        http.request(new Request.Builder().path("/v1/find").method("GET")
                .addParam("q", "a b&c=d").addParam("n", 5).Build(), null);
        Map<String, Object> role = new TreeMap<>();
        role.put("level", 3);
        Response<Object> response = http.request(new Request.Builder().path("/v1/role").method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("s", "say \"hi\"\n").addParam("big", 12345678901L).addParam("ok", true)
                .addParam("tags", Arrays.asList("a", "b")).addParam("role", role).Build(), null);

        assertEquals(200, response.getCode());
        Received get = received.get(0);
        // decodeQuery returns a TreeMap, so n prints before q. "a b&c=d" surviving as one value
        // shows that the space, '&' and '=' were all percent-encoded.
        assertEquals("GET /v1/find {n=5, q=a b&c=d}", get.method + " " + get.path + " " + decodeQuery(get.query));
        Received post = received.get(1);
        assertEquals("application/json", post.headers.getFirst("Content-Type"));
        // Parsing the body back shows the quote and newline were escaped, the long kept all its
        // digits, and the list and map became a JSON array and object.
        JSONObject body = new JSONObject(post.body);
        assertEquals("say \"hi\"\n", body.getString("s"));
        assertEquals(12345678901L, body.getLong("big"));
        assertTrue(body.getBoolean("ok"));
        assertEquals("b", body.getJSONArray("tags").getString(1));
        assertEquals(3, body.getJSONObject("role").getInt("level"));

        http.request(new Request.Builder().path("/v1/form").method("POST")
                .addHeader("Content-Type", "application/x-www-form-urlencoded").addParam("q", "a b&c").Build(), null);
        // The form-encoded body decodes the same way as a query string.
        assertEquals("{q=a b&c}", decodeQuery(received.get(2).body).toString());
    }

    @Test
    public void errorAnswerArrivesAsResponseExceptionWithCodeAndBody() {
        answer = r -> "404 {\"message\":\"no such order\"}";
        Object result = send(new EasyHttp(app, base()), new Request.Builder().path("/v1/order").method("GET").Build(), null);

        // send returns the Throwable given to onFail, so this cast fails the test if onSuccess was
        // called instead.
        ResponseException e = (ResponseException) result;
        assertEquals(404, e.getCode());
        assertEquals("{\"message\":\"no such order\"}", e.getError());
    }

    /** A backup IP entry is sent with its host name; a request with its own base URL is not. */
    @Test
    public void hostFailuresMoveRequestsToBackupBaseUrl() throws Exception {
        answer = r -> "200 {}";
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the primary base URL refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            closedPort = socket.getLocalPort();
        }
        EasyHttp http = new EasyHttp(app, "http://localhost:" + closedPort);
        // The backup entry connects to the real server but sends "api.example" as its Host header.
        http.addBackupBaseIP("api.example", base());

        Object result = send(http, new Request.Builder().path("/v1/ping").method("GET").Build(), null);
        // A per-request baseUrl goes straight to that address, so its Host is the plain
        // localhost:port.
        send(http, new Request.Builder().path("/v1/own").method("GET")
                .option(new RequestOption.Builder().baseUrl(base()).build()).Build(), null);

        assertEquals(200, ((Response) result).getCode());
        // Only two requests are recorded: the attempt on the closed port never reaches the server.
        assertEquals(2, received.size());
        assertEquals("api.example", received.get(0).headers.getFirst("Host"));
        assertEquals(base().substring("http://".length()), received.get(1).headers.getFirst("Host"));
    }

    /**
     * The program's SignInterceptor signs each request; a 422/-14 answer makes the
     * ServerTimeRetryController take the server time and send the request again, newly signed.
     */
    @Test
    public void requestRejectedForItsTimeIsResentSignedWithServerTime() throws Exception {
        // The signature checks below expect env 10, secret "gh-test-secret" and app id
        // "gh-test-app", so these must be the config in effect after this start.
        new GameHost().start();
        // The server clock is set 1000 s ahead of the device, so a resent timestamp near
        // serverTime can only come from the time endpoint.
        final long serverTime = System.currentTimeMillis() / 1000 + 1000;
        // The time endpoint gets serverTime. The first login (size 1) gets 422 with code -14, and
        // every later request succeeds.
        answer = r -> r.path.equals("/c/v1/time") ? "200 {\"data\":{\"timestamp\":" + serverTime + "}}"
                : received.size() == 1 ? "422 {\"status_code\":422,\"code\":-14}"
                : "200 {\"status_code\":200,\"data\":{\"access_token\":\"t-1\"}}";
        // The "/c" prefix is part of the base URL, so the path that is signed excludes it.
        EasyHttp http = new EasyHttp(app, base() + "/c");
        http.addInterceptor(DataManager.getInstance().interceptor);
        http.setRetryController(new ServerTimeRetryController(http));

        Object result = send(http, new Request.Builder().path("/v1/user/login").method("POST")
                .addHeader("Content-Type", "application/json")
                .addParam("token", "a b+c").addParam("extra", "{\"k\":1}").Build(),
                new AutoModelConverter(Result.class, Login.class));

        assertEquals("t-1", ((Login) ((Result) ((Response) result).getModel()).data).accessToken);
        List<String> sent = new ArrayList<>();
        for (Received r : received) {
            sent.add(r.method + " " + r.path);
            // GET sends its params in the query and POST sends them in the JSON body; both end up
            // in a sorted map.
            Map<String, String> params = r.query != null ? decodeQuery(r.query) : jsonParams(r.body);
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The signed string is each key followed by its value in sorted order, leaving out
                // sign and extra. For example, app_id=x and token=y give "app_idxtokeny".
                if (!entry.getKey().equals("sign") && !entry.getKey().equals("extra")) {
                    signed.append(entry.getKey()).append(entry.getValue());
                }
            }
            // Removing "/c" gives "/v1/user/login" or "/v1/time", the path relative to the base
            // URL.
            assertEquals(G173LibNative.getInstance().sign(10, r.path.substring("/c".length()), signed.toString(), "gh-test-secret"),
                    params.get("sign"));
            assertEquals("gh-test-app", params.get("app_id"));
            String ua = r.headers.getFirst("User-Agent");
            // The User-Agent ends in "+timestamp+signature", and last and middle find those final
            // two '+'. For "ua+123+h", signUa("ua123") must equal "h".
            int last = ua.lastIndexOf('+');
            int middle = ua.lastIndexOf('+', last - 1);
            assertEquals(G173LibNative.getInstance().signUa(10, ua.substring(0, middle) + ua.substring(middle + 1, last)),
                    ua.substring(last + 1));
            assertNotNull(r.headers.getFirst("Time-Zone"));
            assertNotNull(r.headers.getFirst("Accept-Language"));
        }
        // The rejected login, then the time fetch, then the same login resent.
        assertEquals(Arrays.asList("POST /c/v1/user/login", "GET /c/v1/time", "POST /c/v1/user/login"), sent);
        Map<String, String> resent = jsonParams(received.get(2).body);
        // The token with a space and '+' arrives unchanged in the resent JSON.
        assertEquals("a b+c", resent.get("token"));
        // The 2 s margin allows for time passing during the test; a device-clock timestamp would
        // be off by about 1000.
        assertTrue(Math.abs(Long.parseLong(resent.get("timestamp")) - serverTime) <= 2);
    }

    private String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Sends asynchronously and runs the main looper until the callback gets a Response or a Throwable. */
    @SuppressWarnings("unchecked")
    private Object send(EasyHttp http, Request request, ModelConverter converter) {
        // AtomicReference because the callback may run on a pool thread or on the main thread.
        final AtomicReference<Object> result = new AtomicReference<>();
        http.request(request, converter, new ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                result.set(response);
            }

            @Override
            public void onFail(Throwable e) {
                result.set(e);
            }
        });
        // Up to 500 rounds of 20 ms, about 10 s in all. Each round runs the main-looper tasks that
        // are due. If no callback arrives, the method returns null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt stops the wait early, and whatever result is set so far is
                // returned.
                break;
            }
        }
        return result.get();
    }

    private static Map<String, String> decodeQuery(String query) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (String pair : query.split("&")) {
            // The limit of 2 keeps any '=' that belongs to the value.
            String[] kv = pair.split("=", 2);
            // URLDecoder turns '+' back into a space, which undoes URLEncoder's form encoding.
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    private static Map<String, String> jsonParams(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        Map<String, String> params = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // String.valueOf renders numbers and booleans as text, so they compare like query
            // values: 3 becomes "3".
            params.put(key, String.valueOf(json.get(key)));
        }
        return params;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at the end of the request body.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
