/*
 * Stands in for the passport server (accounts-api.dev.alpha.example) as com.u17173.passport.PassportServiceImpl
 * calls it: guest, email, Facebook and Google login, user info, email register, email captcha,
 * findPassword, changePassword, email/Facebook/Google bind, recover, logout and token refresh. Accounts,
 * tokens and captchas live in memory. Answers use PassportResult {code, message, status, status_code, data}.
 */
package stubs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.StubServer.json;
import static stubs.StubServer.ok;

final class PassportApi implements StubServer.Api {

    /** Lifetime of an access token, seconds (Login.expires_in). */
    static final long TOKEN_TTL_SEC = 7200;
    /** Social tokens as the Facebook and Google stand-ins make them: prefix + account name. */
    static final String FACEBOOK_PREFIX = "fb-token-";
    static final String GOOGLE_PREFIX = "google-id-token-";

    static final class Account {
        String uid;
        String username;
        String email;
        String password;
        /** "quick", "email", "facebook" or "google": how the account was created. */
        String type;
        /** Quick-login device id of a guest account. */
        String device;
        /** Social kind ("facebook", "google") -> account name there. */
        final Map<String, String> social = new HashMap<>();
        boolean deleted;
    }

    static final class Token {
        String uid;
        /** Expiry, server seconds. */
        long expiresAt;
    }

    final String appId;
    final String secret;
    final List<Account> accounts = new ArrayList<>();
    /** Access token -> holder. A token leaves this map when it is logged out or refreshed. */
    final Map<String, Token> tokens = new HashMap<>();
    /** Captcha key -> {email, code}. */
    final Map<String, String[]> captchas = new HashMap<>();
    /** Email -> code of the last captcha sent to it. */
    final Map<String, String> lastCodes = new HashMap<>();

    PassportApi(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }

    @Override
    public JSONObject handle(StubServer.Call c) throws StubServer.Refusal {
        StubServer.checkSigned(c, appId, secret, false, true);
        switch (c.method + " " + c.path) {
            case "POST /v1/quick/login":
                return quickLogin(c);
            case "POST /v1/email/login":
                return emailLogin(c);
            case "POST /v1/social/facebook/login":
                return socialLogin(c, "facebook", FACEBOOK_PREFIX);
            case "POST /v1/social/google/login":
                return socialLogin(c, "google", GOOGLE_PREFIX);
            case "GET /v1/user/info":
                return ok(userJson(signedIn(c)));
            case "POST /v1/email/register":
                return register(c);
            case "POST /v1/captcha/email":
                return emailCaptcha(c);
            case "POST /v1/user/findPassword":
                return findPassword(c);
            case "POST /v1/user/changePassword":
                return changePassword(c);
            case "POST /v1/email/bind":
                return bindEmail(c);
            case "POST /v1/social/facebook/bind":
                return bindSocial(c, "facebook", FACEBOOK_PREFIX);
            case "POST /v1/social/google/bind":
                return bindSocial(c, "google", GOOGLE_PREFIX);
            case "POST /v1/user/recover":
                return recover(c);
            case "DELETE /v1/auth/logout":
                signedIn(c);
                tokens.remove(bearer(c));
                return ok(null, "Logged out.");
            case "PUT /v1/auth/refresh":
                return refresh(c);
            default:
                throw StubServer.notFound();
        }
    }

    private JSONObject quickLogin(StubServer.Call c) throws StubServer.Refusal {
        String device = c.required("device");
        for (Account a : accounts) {
            if (device.equals(a.device)) {
                return login(a, false);
            }
        }
        Account a = create("quick", null);
        a.device = device;
        a.username = "guest" + a.uid;
        return login(a, true);
    }

    private JSONObject emailLogin(StubServer.Call c) throws StubServer.Refusal {
        Account a = byEmail(c.required("email"));
        if (a == null || !c.required("password").equals(a.password)) {
            throw refused("The email or password is incorrect.");
        }
        return login(a, false);
    }

    private JSONObject socialLogin(StubServer.Call c, String kind, String prefix) throws StubServer.Refusal {
        String name = socialName(c, kind, prefix);
        Account a = bySocial(kind, name);
        if (a != null) {
            return login(a, false);
        }
        a = create(kind, name);
        a.social.put(kind, name);
        return login(a, true);
    }

    private JSONObject register(StubServer.Call c) throws StubServer.Refusal {
        String email = c.required("email");
        String password = c.required("password");
        if (byEmail(email) != null) {
            throw refused("The email has already been taken.");
        }
        Account a = create("email", email);
        a.email = email.toLowerCase();
        a.password = password;
        return ok(userJson(a), "Registered.");
    }

    private JSONObject emailCaptcha(StubServer.Call c) throws StubServer.Refusal {
        String email = c.required("email").toLowerCase();
        String scenario = c.required("scenario");
        if (scenario.equals("findPassword") && byEmail(email) == null) {
            throw refused("The email is not registered.");
        }
        String key = StubServer.randomHex(8);
        String code = StubServer.randomDigits(6);
        captchas.put(key, new String[]{email, code});
        lastCodes.put(email, code);
        StubServer.log("passport: captcha mail to " + email + " (" + scenario + "): code " + code);
        return ok(json("key", key, "code_hash", StubServer.sha256Hex(code)), "The code has been sent.");
    }

    private JSONObject findPassword(StubServer.Call c) throws StubServer.Refusal {
        String[] captcha = captchas.get(c.required("verification_key"));
        if (captcha == null) {
            throw refused("The verification code has expired.");
        }
        if (!captcha[1].equals(c.required("verification_code"))) {
            throw refused("The verification code is incorrect.");
        }
        Account a = byEmail(captcha[0]);
        if (a == null) {
            throw refused("The email is not registered.");
        }
        a.password = c.required("password");
        captchas.remove(c.str("verification_key"));
        return ok(null, "The password has been reset.");
    }

    private JSONObject changePassword(StubServer.Call c) throws StubServer.Refusal {
        Account a = signedIn(c);
        if (a.password == null || !a.password.equals(c.required("password"))) {
            throw refused("The current password is incorrect.");
        }
        a.password = c.required("new_password");
        return ok(null, "The password has been changed.");
    }

    private JSONObject bindEmail(StubServer.Call c) throws StubServer.Refusal {
        Account a = signedIn(c);
        String email = c.required("email");
        String password = c.required("password");
        if (a.email != null) {
            throw refused("An email is already bound to this account.");
        }
        if (byEmail(email) != null) {
            throw refused("The email has already been taken.");
        }
        a.email = email.toLowerCase();
        a.password = password;
        return login(a, false);
    }

    private JSONObject bindSocial(StubServer.Call c, String kind, String prefix) throws StubServer.Refusal {
        Account a = signedIn(c);
        String name = socialName(c, kind, prefix);
        Account holder = bySocial(kind, name);
        if (holder != null && holder != a) {
            throw refused("This " + kind + " account is already bound to another account.");
        }
        a.social.put(kind, name);
        return ok(null, "Bound.");
    }

    private JSONObject recover(StubServer.Call c) throws StubServer.Refusal {
        Account a = signedIn(c);
        boolean wasDeleted = a.deleted;
        a.deleted = false;
        return ok(null, wasDeleted ? "Your account has been restored." : "Your account is not being removed.");
    }

    /** Refresh takes an expired token too, as long as it was not logged out or refreshed before. */
    private JSONObject refresh(StubServer.Call c) throws StubServer.Refusal {
        Token t = tokens.remove(bearer(c));
        if (t == null) {
            throw new StubServer.Refusal(401, -1, "Unauthenticated.");
        }
        return login(account(t.uid), false);
    }

    // ---------------------------------------------------------------- shared with the other APIs

    /** The account behind the request's Authorization header; 401 when missing, unknown or expired. */
    Account signedIn(StubServer.Call c) throws StubServer.Refusal {
        Token t = tokens.get(bearer(c));
        if (t == null) {
            throw new StubServer.Refusal(401, -1, "Unauthenticated.");
        }
        if (t.expiresAt <= StubServer.now()) {
            throw new StubServer.Refusal(401, -1, "The token has expired.");
        }
        return account(t.uid);
    }

    /** The account of a valid "<token_type> <access_token>" authorization, or null. */
    Account accountFor(String authorization) {
        Token t = tokens.get(stripType(authorization));
        return t == null || t.expiresAt <= StubServer.now() ? null : account(t.uid);
    }

    /** User {uid, username, email, is_delete, type, social{...}}. */
    JSONObject userJson(Account a) {
        JSONObject social = json("qq", false, "wechat", false, "weibo", false,
                "facebook", a.social.containsKey("facebook"), "google", a.social.containsKey("google"));
        return json("uid", a.uid, "username", a.username, "email", a.email, "is_delete", a.deleted,
                "type", a.type, "social", social);
    }

    Account account(String uid) {
        for (Account a : accounts) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        throw new IllegalArgumentException("no passport account " + uid);
    }

    int expireTokens(String uid) {
        int n = 0;
        for (Token t : tokens.values()) {
            if (t.uid.equals(uid)) {
                t.expiresAt = 0;
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- helpers

    private Account create(String type, String username) {
        Account a = new Account();
        a.uid = String.valueOf(10001 + accounts.size());
        a.type = type;
        a.username = username;
        accounts.add(a);
        return a;
    }

    /** Login {uid, token_type, access_token, expires_in, is_new} with a newly issued token. */
    private JSONObject login(Account a, boolean isNew) {
        String token = StubServer.randomHex(16);
        Token t = new Token();
        t.uid = a.uid;
        t.expiresAt = StubServer.now() + TOKEN_TTL_SEC;
        tokens.put(token, t);
        return ok(json("uid", a.uid, "token_type", "Bearer", "access_token", token,
                "expires_in", TOKEN_TTL_SEC, "is_new", isNew ? 1 : 0));
    }

    private Account byEmail(String email) {
        for (Account a : accounts) {
            if (email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    private Account bySocial(String kind, String name) {
        for (Account a : accounts) {
            if (name.equals(a.social.get(kind))) {
                return a;
            }
        }
        return null;
    }

    /** The social account named by the token; 422 (the client then signs out of that SDK) if foreign. */
    private String socialName(StubServer.Call c, String kind, String prefix) throws StubServer.Refusal {
        String token = c.required("token");
        if (!token.startsWith(prefix) || token.length() == prefix.length()) {
            throw refused("The " + kind + " token is invalid.");
        }
        return token.substring(prefix.length());
    }

    private static String bearer(StubServer.Call c) {
        return stripType(c.header("Authorization"));
    }

    private static String stripType(String authorization) {
        if (authorization == null) {
            return "";
        }
        int space = authorization.indexOf(' ');
        return space < 0 ? authorization : authorization.substring(space + 1);
    }

    private static StubServer.Refusal refused(String message) {
        return new StubServer.Refusal(422, -1, message);
    }
}
