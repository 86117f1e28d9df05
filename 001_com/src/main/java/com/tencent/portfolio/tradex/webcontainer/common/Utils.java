/*
 * Extracts the host part of a URL string; empty or null input, or an exception while parsing,
 * leaves the result as an empty string.
 */
package com.tencent.portfolio.tradex.webcontainer.common;

import android.net.Uri;
import android.text.TextUtils;

public class Utils {

    public static String getHostFromUrl(String url) {
        String domain = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                // Uri.getHost returns null when the URL has no host part, so callers can get null
                // as well as an empty string.
                domain =  Uri.parse(url).getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domain;
    }
}
