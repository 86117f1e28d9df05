/*
 * Keeps an in-memory, process-wide cookie store: a static map from a key string to a map of cookie
 * name to raw cookie text. setCookie files a cookie under the key passed as url, and
 * getCookieByHost rebuilds a header-style string from the cookies under that same key. The clear
 * methods drop one key or everything. The maps are plain HashMaps with no locking.
 */
package com.tencent.foundation.connection;

import java.util.HashMap;
import java.util.Set;

public class TPCookieManager {
    /**
     * Outer key is the url or host string; the inner map keeps the full raw cookie text per cookie
     * name, so a later cookie with the same name replaces the earlier one.
     */
    static HashMap<String, HashMap<String, String>> sCookies = new HashMap<String, HashMap<String, String>>();

    public static void setCookie(String url, String cookieValue) {
        if (cookieValue == null) {
            return;
        }

        // Any value containing "deleted" anywhere, in name, value or attributes, is dropped
        // without being stored.
        if (cookieValue.contains("deleted")) {
            return;
        }

        // A name is required: "=abc" gives pos 0 and "abc" gives -1, so both are dropped.
        int pos = cookieValue.indexOf("=");
        if (pos <= 0) {
            return;
        }

        String cookieName = cookieValue.substring(0, pos);

        HashMap<String, String> cookiesMap = sCookies.get(url);
        if (cookiesMap == null) {
            cookiesMap = new HashMap<String, String>();
        }

        cookiesMap.put(cookieName, cookieValue);
        sCookies.put(url, cookiesMap);
    }

    public static String getCookieByHost(String host) {
        HashMap<String, String> cookiesMap = sCookies.get(host);
        if (cookiesMap == null) {
            return null;
        }

        Set<String> cookieKeys = cookiesMap.keySet();
        StringBuilder sb = new StringBuilder(4096);

        for (String key : cookieKeys) {
            String cookie = cookiesMap.get(key);

            int pos = cookie.indexOf("=");
            if (pos <= 0) {
                continue;
            }

            // Example: stored "sid=42; Path=/" under key "sid" gives pos 3 and posEnd 6, so
            // substring(3, 7) is "=42;" and "sid=42;" is appended; "a=1" becomes "a=1;". Pairs are
            // joined with no space, in HashMap iteration order.
            int posEnd = cookie.indexOf(";");
            String cookieValue = null;
            if (posEnd > pos) {
                cookieValue = cookie.substring(pos, posEnd + 1);
            } else {
                cookieValue = cookie.substring(pos, cookie.length());
                cookieValue = cookieValue + ";";
            }

            sb.append(key);
            sb.append(cookieValue);
        }

        return sb.toString();
    }
    
    public static void clearCookieByHost(String host)
    {
    	sCookies.remove(host);
    }
    
    public static void clear()
    {
    	sCookies.clear();
    }
}
