/*
 * Builds a language tag from the default locale, joining only the non-empty parts with hyphens;
 * e.g. zh with script Hant and region TW gives zh-Hant-TW, and en with region US and no script
 * gives en-US.
 */
package com.u17173.overseas.go.util;

import android.os.Build;

import java.util.Locale;

/**
 * 显示语言的工具
 */
public class LanguageUtil {

    /**
     * 获取当前显示语言
     *
     * @return language-script-region, 根据实际情况
     */
    public static String getAcceptLanguage() {
        Locale locale = Locale.getDefault();

        String language = locale.getLanguage();
        String region = locale.getCountry();
        String script = "";

        // Locale.getScript exists only from API 21, so older devices never include a script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            script = locale.getScript();
        }

        if (StringUtil.isNotEmpty(script) && StringUtil.isNotEmpty(region)) {
            return language + "-" + script + "-" + region;
        } else if (StringUtil.isNotEmpty(script)) {
            return language + "-" + script;
        } else if (StringUtil.isNotEmpty(region)) {
            return language + "-" + region;
        } else {
            return language;
        }
    }
}
