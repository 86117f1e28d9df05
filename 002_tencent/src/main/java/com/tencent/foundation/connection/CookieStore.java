/*
 * Keeps cookies in a static map from domain to cookie name to the raw cookie string, and rebuilds
 * a header string for one domain from that map. setCookie fills the map and getCookieHeader reads
 * it, so both work on the same static state shared by every caller.
 */
package com.tencent.foundation.connection;

import java.util.HashMap;
import java.util.Set;

public class CookieStore {

    // save cookie, <domain name, <cookie name, cookie value
    static HashMap<String,HashMap<String, String>> cookies = new HashMap<String, HashMap<String, String>>();

    /**
     * Stores the whole value, attributes included, under the text before the first '='. Null
     * values, values containing "deleted" anywhere, and values with no name before '=' are
     * ignored; a repeated name replaces the earlier entry.
     */
    public static void setCookie(String domain, String value){
        if (value != null && !value.contains("deleted")){
            int idx = value.indexOf("=");
            if (idx > 0){
                String cookieName = value.substring(0, idx);
                HashMap<String, String> cookieList = cookies.get(domain);
                if (cookieList == null){
                    cookieList = new HashMap<String, String>();
                }
                cookieList.put(cookieName, value);
                cookies.put(domain, cookieList);
            }
        }
    }

    /**
     * Returns null for a domain never stored, otherwise the pairs joined with no separator beyond
     * their own ';'.
     */
    public static String getCookieHeader(String domain) {
        HashMap<String,String> cookiesForDomain = cookies.get(domain);
         if (cookiesForDomain == null){
             return null;
         }
        Set<String> keySet = cookiesForDomain.keySet();
         StringBuilder buff = new StringBuilder(1024 * 4);
         for (String key: keySet){
             String value = cookiesForDomain.get(key);
              int idx = value.indexOf("=");
             if (idx > 0){
                 // For the value "sid=abc; path=/", idx is 3 and semiIdx is 8, so "=abc;" is
                 // appended after "sid". "lang=en" has no ';' and becomes "lang=en;". Pairs come
                 // out in HashMap key order.
                 int semiIdx = value.indexOf(";");
                 if (semiIdx > idx){
                    value = value.substring(idx, semiIdx + 1);
                    buff.append(key).append(value);
                 }
                 else{
                     value = value.substring(idx, value.length());
                     buff.append(key).append(value).append(";");
                 }

             }
         }
        return buff.toString();
    }
}
