/*
 * Rewrites each outgoing request before it is sent. It adds common parameters, computes a
 * signature over them through G173Lib, and sets authorization, User-Agent, language and time-zone
 * headers. Parameters go into a TreeMap so they are iterated in sorted key order, which makes the
 * signed string the same for the same values. intercept is synchronized, so concurrent requests
 * are processed one at a time.
 */
package com.u17173.gamehub.data;

import android.app.Application;

import com.u17173.game.solib.G173Lib;
import com.u17173.gamehub.GameHub;
import com.u17173.gamehub.util.DeviceUtil;
import com.u17173.gamehub.util.LanguageUtil;
import com.u17173.gamehub.util.TimeUtil;
import com.u17173.gamehub.util.TimeZoneUtil;
import com.u17173.http.Interceptor;
import com.u17173.http.Request;
import com.u17173.http.util.StringUtil;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class SignInterceptor implements Interceptor {

    public G173Lib lib;
    public String androidId;
    public String authToken;
    public int env;
    public String appSecret;

    public SignInterceptor(Application application, G173Lib lib, int env, String appSecret) {
        this.lib = lib;
        this.androidId = DeviceUtil.getAndroidId(application);
        this.env = env;
        this.appSecret = appSecret;
    }

    // 生成唯一标识
    public final String generateNonce() {
        StringBuilder builder = new StringBuilder(androidId);
        builder.append(System.currentTimeMillis());
        builder.append(new Random().nextInt(10000));
        if (builder.length() > 32) {
            return builder.substring(0, 32);
        } else if (builder.length() < 32) {
            // 不足 32 位用 x 补齐
            int cnt = 32 - builder.length();
            for (int i = 0; i < cnt; i++) {
                builder.append("x");
            }
            return builder.toString();
        } else {
            return builder.toString();
        }
    }

    @Override
    synchronized public Request intercept(Request request) {
        Request.Builder builder = new Request.Builder(request);
        // Copies the caller's parameters; any entry named timestamp, nonce or app_id is
        // overwritten below.
        Map<String, Object> params = new TreeMap<>();
        if (request.getParams() != null && request.getParams().size() > 0) {
            params.putAll(request.getParams());
        }

        // 添加公共请求参数
        // 时间戳
        params.put("timestamp", TimeUtil.getCurrentTimeSecondValue());
        // 唯一标识
        params.put("nonce", generateNonce());
        // appId
        params.put("app_id", GameHub.getInstance().getAppId());

        builder.params(params);

        // 生成签名
        StringBuilder signSb = new StringBuilder();
        // Concatenates each key and value in sorted order with no separators, skipping "extra".
        // For example, a=1, app_id=7, nonce=n and timestamp=9 give "a1app_id7noncentimestamp9".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            if (key.equals("extra")) {
                continue;
            } else {
                signSb.append(key);
                signSb.append(val);
            }
        }
        // The signature also takes the environment, the request path and the app secret.
        params.put("sign", lib.sign(env, request.getPath(), signSb.toString(),appSecret));

        // 设置 auth token
        if (authToken != null) {
            // Added only when authToken is non-null; the constructor leaves it null.
            builder.addHeader("Authorization", authToken);
        }
        // 设置 User-Agent
        String userAgent = UserAgent.getInstance().getValue();
        if (StringUtil.isNotEmpty(userAgent)) {
            String ts = TimeUtil.getTimeSecond();
            // The final form is ua+ts+signature, where the signature covers the base agent and the
            // timestamp joined together.
            userAgent = userAgent + "+" + ts + "+" + lib.signUa(env, (userAgent + ts));
            builder.addHeader("User-Agent", userAgent);
        }

        // 添加当前所选的语言，如：zh-cn,en
        String acceptLanguages = LanguageUtil.getAcceptLanguage();
        builder.addHeader("Accept-Language", acceptLanguages);

        String timeZone = TimeZoneUtil.getTimeZone();
        // 设置时区
        builder.addHeader("Time-Zone", timeZone);

        return builder.Build();
    }

}
