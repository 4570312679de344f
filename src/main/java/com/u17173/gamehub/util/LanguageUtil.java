/*
 * Builds an Accept-Language style tag from the default locale by joining language, script and
 * country with hyphens and leaving out the empty parts.
 */
package com.u17173.gamehub.util;

import android.os.Build;

import java.util.Locale;

/**
 * 语言工具类: Accept-Language
 */
public class LanguageUtil {

    public static String getAcceptLanguage(){
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String script = "";
        // Locale.getScript exists only from API 21, so older devices never include a script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            script = locale.getScript();
        }
        // language-script-country
        if (StringUtil.isNotEmpty(script) && StringUtil.isNotEmpty(country)) {
            language = language + "-" + script + "-" + country;
        } else if (StringUtil.isNotEmpty(script)) {
            language = language + "-" + script;
        }else if(StringUtil.isNotEmpty(country)){
            language = language + "-" + country;
        }
        // For example zh with script Hant and country TW gives zh-Hant-TW, en with only country US
        // gives en-US, and a locale with neither gives just en.
        return language;
    }
}
