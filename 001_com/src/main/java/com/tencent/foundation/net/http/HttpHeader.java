/*
 * Stores header names exactly as given in a HashMap, and makes only reads case-insensitive: get
 * tries the exact key, then scans for an equalsIgnoreCase match. Writes go through put, so
 * "cookie" and "Cookie" stay as two separate entries.
 */
package com.tencent.foundation.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Http 头：名字到值；按名字读取时不分大小写。
 */
public class HttpHeader extends HashMap<String, String> implements NameValueMap<String, String> {
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String COOKIE = "Cookie";
    public static final String SET_COOKIE = "Set-Cookie";
    public static final String LOCATION = "Location";
    public static final String ACCEPT_ENCODING = "Accept-Encoding";
    public static final String REFERER = "Referer";

    @Override
    public String get(String name) {
        if (name == null) {
            // HashMap allows a null key, so a null name is looked up directly.
            return super.get(null);
        }
        String value = super.get(name);
        if (value != null) {
            return value;
        }
        // If "content-type" is stored, get("Content-Type") misses the exact lookup and finds it
        // here. When several keys match ignoring case, the first one in HashMap iteration order
        // wins, and that order is unspecified.
        for (Map.Entry<String, String> entry : entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public void set(String name, String value) {
        put(name, value);
    }

    @Override
    public void setAll(Map<String, String> other) {
        putAll(other);
    }

    public String getContentType() {
        return get(CONTENT_TYPE);
    }

    public String getCookie() {
        return get(COOKIE);
    }

    public void setCookie(String cookie) {
        set(COOKIE, cookie);
    }

    public String getSetCookie() {
        return get(SET_COOKIE);
    }

    public String getLocation() {
        return get(LOCATION);
    }

    public void setAcceptEncoding(String encoding) {
        set(ACCEPT_ENCODING, encoding);
    }

    public void setReference(String referer) {
        set(REFERER, referer);
    }
}
