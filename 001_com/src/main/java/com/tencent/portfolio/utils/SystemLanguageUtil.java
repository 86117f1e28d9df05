/*
 * Maps the app's configured language resource to a language_country code for four known values and
 * otherwise uses the device locale. Both public methods share one helper that formats that locale.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.tencent.portfolio.R;

import java.util.Locale;

/**
 * 通过 context.getString(R.string.language) 获取当前客户端设置的语言，
 * 生成类似 zh_CN  zh_HK 的语言代码；无法识别时使用系统语言。
 *
 * 语系对应关系为:大陆--zh_CN 台湾--zh_TW 香港--zh_HK 美国--en_US
 */

public class SystemLanguageUtil {
    public static String getLanguageCode(Context context){
        String languageCode;
        String languageApp = context.getString(R.string.language);

        // Only these four exact strings match; any other resource value takes the device locale.
        switch (languageApp) {
            case "大陆":
                languageCode = "zh_CN";
                break;
            case "台湾":
                languageCode = "zh_TW";
                break;
            case "香港":
                languageCode = "zh_HK";
                break;
            case "美国":
                languageCode = "en_US";
                break;
            default:
                languageCode = getSystemLocale();
                break;
        }
        return languageCode;
    }

    /** The system's own locale, e.g. "zh_CN", whatever language the app is set to. */
    public static String getSystemLanguage(Context context) {
        return getSystemLocale();
    }

    private static String getSystemLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the first entry of the default LocaleList, which is the user's
            // top preference, is used.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        // Joins language and country with an underscore, as in "zh_CN"; a locale with no country
        // gives a code with a trailing underscore, such as "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
