/*
 * Rewrites every outgoing request before it is sent. It merges the request's params with
 * timestamp, nonce and app_id in a sorted map. It then signs the concatenated key-value string
 * with the request path through EasyG173Lib and adds the result as sign. It also attaches the
 * Authorization, a signed User-Agent, Accept-Language and Time-Zone headers. DataManager keeps one
 * instance per client and updates the token through setAuth and cleanAuth.
 */
package com.u17173.overseas.go.data;

import android.app.Application;

import com.u17173.http.Interceptor;
import com.u17173.http.Request;
import com.u17173.overseas.go.OG173;
import com.u17173.overseas.go.util.DeviceIdUtil;
import com.u17173.overseas.go.util.LanguageUtil;
import com.u17173.overseas.go.util.StringUtil;
import com.u17173.overseas.go.util.TimeUtil;
import com.u17173.overseas.go.util.TimeZoneUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Interceptor - 添加基础参数
 */
public class OG173Interceptor implements Interceptor {

    public EasyG173Lib mSignLib;
    public String mAuth;
    public String mAppId;
    public String mAndroidId;

    public OG173Interceptor(Application application, EasyG173Lib lib) {
        mSignLib = lib;
        mAppId = OG173.getInstance().getInitConfig().getAppId();
        mAndroidId = DeviceIdUtil.getQuickLoginId(application);
    }

    public OG173Interceptor(Application application, EasyG173Lib lib, String appId) {
        mSignLib = lib;
        mAppId = appId;
        mAndroidId = DeviceIdUtil.getQuickLoginId(application);
    }

    /**
     * Always returns exactly 32 characters: the device id, then the current millis, then a random
     * number from 0 to 9999, cut to 32 or padded with 'x'. For example, a 16-character id plus 13
     * millis digits plus "7" is 30 characters, so "xx" is appended.
     */
    private String getNonce() {
        StringBuilder sb = new StringBuilder(mAndroidId);
        sb.append(System.currentTimeMillis());
        sb.append(new Random().nextInt(10000));
        if (sb.length() > 32) {
            return sb.substring(0, 32);
        } else if (sb.length() < 32) {
            int nCount = 32 - sb.length();
            for (int i = 0; i < nCount; i++) {
                sb.append("x");
            }
        }
        return sb.toString();
    }

    public void cleanAuth() {
        mAuth = null;
    }

    @Override
    public synchronized Request intercept(Request request) {
        Request.Builder builder = new Request.Builder(request);

        // A TreeMap keeps keys sorted. Both the signed string and the sent params therefore follow
        // key order, whatever order the caller added them in.
        Map<String, Object> map = new TreeMap<>();
        if (request.getParams() != null && request.getParams().size() > 0) {
            map.putAll(request.getParams());
        }

        // These three keys overwrite any caller params with the same names.
        map.put("timestamp", TimeUtil.getCurrentTimeSecondValue());
        map.put("nonce", getNonce());
        map.put("app_id", mAppId);
        builder.params(map);

        // sign
        StringBuilder sb = new StringBuilder();
        // Builds key+value pairs with no separators. For example, {a=1, b=2} becomes "a1b2",
        // followed by the sorted app_id, nonce and timestamp entries.
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        String sign = mSignLib.sign(request.getPath(), sb.toString());
        // sign is added only after the string is built, so it is never part of its own input.
        map.put("sign", sign);

        // No Authorization header is sent while mAuth is null, as it is after cleanAuth().
        if (mAuth != null) {
            builder.addHeader("Authorization", mAuth);
        }

        // ua 签名
        String ua = UserAgent.getInstance().getValue();
        if (StringUtil.isNotEmpty(ua)) {
            // The header takes the form ua+seconds+signature. The signature is computed over ua
            // and the same seconds value concatenated.
            String ts = TimeUtil.getTimeSecond();
            StringBuilder uaSb = new StringBuilder(ua);
            uaSb.append('+');
            uaSb.append(ts);
            uaSb.append('+');
            uaSb.append(mSignLib.signUa(ua + ts));
            builder.addHeader("User-Agent", uaSb.toString());
        }

        // 国际化字段
        builder.addHeader("Accept-Language", LanguageUtil.getAcceptLanguage());
        builder.addHeader("Time-Zone", TimeZoneUtil.getTimeZone());

        return builder.Build();
    }

    public void setAuth(String authorization) {
        mAuth = authorization;
    }
}
