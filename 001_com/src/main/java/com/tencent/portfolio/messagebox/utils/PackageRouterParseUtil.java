/*
 * Splits a target string at its first slash into one or two parts.
 */
package com.tencent.portfolio.messagebox.utils;

import android.text.TextUtils;

/**
 * 离线包跳转目标 "appId/routerUrl": 在第一个 "/" 处分为离线包id和包内路由.
 */
public class PackageRouterParseUtil {

    public static String[] splitPath(String target) {
        if (TextUtils.isEmpty(target)) {
            // Null or empty input returns null, not an empty array.
            return null;
        }
        int index = target.indexOf('/');
        if (index < 0) {
            return new String[]{target};
        }
        // For "pkg/a/b" this gives {"pkg", "a/b"}; "/x" gives {"", "x"}.
        return new String[]{target.substring(0, index), target.substring(index + 1)};
    }
}
