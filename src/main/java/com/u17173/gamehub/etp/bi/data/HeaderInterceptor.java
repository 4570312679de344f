/*
 * Adds a signed User-Agent, an Accept-Language and a Time-Zone header to each outgoing BI request,
 * returning a rebuilt request.
 */
package com.u17173.gamehub.etp.bi.data;

import com.u17173.game.solib.G173Lib;
import com.u17173.gamehub.data.UserAgent;
import com.u17173.gamehub.util.LanguageUtil;
import com.u17173.gamehub.util.TimeUtil;
import com.u17173.gamehub.util.TimeZoneUtil;
import com.u17173.http.Interceptor;
import com.u17173.http.Request;
import com.u17173.http.util.StringUtil;

public class HeaderInterceptor implements Interceptor {
    public G173Lib signer;

    public HeaderInterceptor(G173Lib signer) {
        this.signer = signer;
    }

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = new Request.Builder(request);

        String ua = UserAgent.getInstance().getValue();

        // With an empty agent string no User-Agent header is added at all.
        if (StringUtil.isNotEmpty(ua)) {
            String timeStamp = TimeUtil.getTimeSecond();
            String sign = signer.signUa(0, ua + timeStamp);
            // The signature covers agent plus timestamp: for agent "abc" and timestamp "100" the
            // header is "abc+100+" followed by the signature of "abc100".
            String userAgent = ua + "+" + timeStamp + "+" + sign;
            builder.addHeader("User-Agent", userAgent);
        }

        builder.addHeader("Accept-Language", LanguageUtil.getAcceptLanguage());
        builder.addHeader("Time-Zone", TimeZoneUtil.getTimeZone());
        return builder.Build();
    }
}
