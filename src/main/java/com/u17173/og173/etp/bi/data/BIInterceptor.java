/*
 * Adds headers to every outgoing BI request by copying it through a Request.Builder.
 */
package com.u17173.og173.etp.bi.data;

import com.u17173.http.Interceptor;
import com.u17173.http.Request;
import com.u17173.http.util.StringUtil;
import com.u17173.overseas.go.data.EasyG173Lib;
import com.u17173.overseas.go.data.UserAgent;
import com.u17173.overseas.go.util.LanguageUtil;
import com.u17173.overseas.go.util.TimeUtil;
import com.u17173.overseas.go.util.TimeZoneUtil;

public class BIInterceptor implements Interceptor {

    public EasyG173Lib mLib;

    public BIInterceptor(EasyG173Lib lib) {
        mLib = lib;
    }

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = new Request.Builder(request);
        String ua = UserAgent.getInstance().getValue();
        // When the user agent is empty the User-Agent header is left out entirely, rather than
        // sent unsigned.
        if (StringUtil.isNotEmpty(ua)) {
            String time = TimeUtil.getTimeSecond();
            // Header value is ua, then "+", a seconds timestamp, "+", then the signature of ua and
            // time joined with no separator.
            builder.addHeader("User-Agent", ua + "+" + time + "+" + mLib.signUa(ua + time));
        }
        builder.addHeader("Accept-Language", LanguageUtil.getAcceptLanguage());
        builder.addHeader("Time-Zone", TimeZoneUtil.getTimeZone());
        return builder.Build();
    }

}
