/*
 * Pulls parts out of URL strings with Android Uri and maps a host to a short domain code. Empty
 * input yields an empty string, and parse exceptions are printed and swallowed.
 */
package com.tencent.portfolio.tradex.util;

import android.net.Uri;
import android.text.TextUtils;

public class TradeURL {

    public static String getHost2(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // getHost can still return null, for example for a URL without an authority, which
                // is why getDomainCode guards against it.
                host = uri.getHost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static String getPath2(String url) {
        String path = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                path = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }


    public static String getSchemeAndHost(String url) {
        String protocol = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                protocol = scheme + "://" + host;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return protocol;
    }

    public static String getSchemeHostPath(String url) {
        return getSchemeAndHost(url) + getPath2(url);

    }



    public static String getDomainCode(String url) {
        String host = getHost2(url);
        if (host == null) {
            host = "";
        }
        String code = "";
        // Matching is by suffix, so only subdomains qualify and a bare domain without the leading
        // dot does not; unmatched hosts return an empty code.
        if (host.endsWith(".dafenghk.com")) {
            code = "H014";
        } else if (host.endsWith(".futuhk.com") || host.endsWith(".futufin.com")) {
            code = "H002";
        }
        return code;
    }

}
