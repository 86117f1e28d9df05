/*
 * Implements a CookieStore that keeps cookies in memory as a map from domain to cookie name to
 * ExpiringCookie, mirrored into a private SharedPreferences file. The constructor loads every
 * stored entry by decoding its hex string back into an AdCoreSerializableCookie. add and addCookie
 * update the map, and get returns matching unexpired cookies plus any login cookies for the
 * configured domain. Nothing is written to disk until persistCookies, clear or removeAll runs, so
 * changes made in between live only in memory. Expired entries are removed lazily when get or
 * persistCookies meets them.
 */
package com.tencent.adcore.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentCookieStore implements CookieStore {
    /**
     * Holds one string per cookie, keyed by the domain followed directly by the cookie name. Each
     * value is the uppercase hex of the serialized cookie.
     */
    private final SharedPreferences prefs;
    /**
     * The outer key is the domain as stored on the cookie and the inner key is the cookie name, so
     * a later cookie with the same domain and name replaces the earlier one. Concurrent maps let
     * get and persistCookies remove entries while iterating.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, ExpiringCookie>> cookieMap;

    public PersistentCookieStore() {
        prefs = AdCoreUtils.CONTEXT.getSharedPreferences("ad.CookiePrefsFile",
                Context.MODE_PRIVATE);

        cookieMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, ExpiringCookie>>();

        Map<String, ?> cookiesMap = prefs.getAll();
        SLog.d("AdCorePersistentCookieStore", "AdCorePersistentCookieStore, cookiesMap: " + cookiesMap);

        if (cookiesMap != null) {
            for (Map.Entry<String, ?> entry : cookiesMap.entrySet()) {
                Object value = entry.getValue();
                // Only string values are decoded. An entry that fails to decode is skipped rather
                // than aborting the load.
                if (value != null && value instanceof String) {
                    String encodedCookie = (String) value;
                    AdCoreSerializableCookie decodedSerCookie = decodeSerCookie(encodedCookie);
                    if (decodedSerCookie == null) {
                        continue;
                    }
                    // After deserialization this is the cookie rebuilt by readObject.
                    HttpCookie decodedCookie = decodedSerCookie.getCookie();
                    Date expiredTime = decodedSerCookie.getExpiryDate();
                    int t = expiredTime.compareTo(new Date());
                    SLog.d("AdCorePersistentCookieStore",
                            "AdCorePersistentCookieStore, decodedCookie: " + decodedCookie + ", t: " + t
                                    + ", decodedSerCookie: " + decodedSerCookie);
                    // Cookies whose stored expiry is now or in the past never reach the map, and
                    // cookies without a domain are skipped too.
                    if (decodedCookie != null && t > 0) {
                        if (decodedCookie != null) {
                            String domain = decodedCookie.getDomain();
                            if (domain == null) {
                                continue;
                            }
                            ConcurrentHashMap<String, ExpiringCookie> domainCookies = cookieMap.get(domain);
                            if (domainCookies == null) {
                                domainCookies = new ConcurrentHashMap<String, ExpiringCookie>();
                                cookieMap.put(domain, domainCookies);
                            }
                            domainCookies.put(decodedCookie.getName(), new ExpiringCookie(decodedCookie, expiredTime));
                        }
                    }
                }
            }
        }

    }

    public void addCookie(HttpCookie cookie) {
        // The domain is used directly as a map key, so callers must pass a cookie whose domain is
        // set; add ensures this by filling in the request host.
        String domain = cookie.getDomain();

        String name = cookie.getName();

        ConcurrentHashMap<String, ExpiringCookie> domainCookies = cookieMap.get(domain);
        if (domainCookies == null) {
            domainCookies = new ConcurrentHashMap<String, ExpiringCookie>();
            cookieMap.put(domain, domainCookies);
        }

        boolean hasExpired = cookie.hasExpired();
        SLog.d("AdCorePersistentCookieStore", "addCookie, domain: " + domain + ", name: " + name + ", hasExpired: "
                + hasExpired);
        if (!hasExpired) {
            Date expiredTime = null;
            if (cookie.getMaxAge() == -1) {
                // No max age: keep the cookie until the largest 32-bit second timestamp
                expiredTime = new Date(Integer.MAX_VALUE * 1000L);
            } else {
                // Max age is in seconds counted from now: a max age of 3600 gives an expiry
                // 3,600,000 ms after this call.
                expiredTime = new Date(System.currentTimeMillis() + cookie.getMaxAge() * 1000L);
            }
            domainCookies.put(name, new ExpiringCookie(cookie, expiredTime));
        } else {
            // An expired cookie, such as one sent with max age 0, deletes any stored cookie of the
            // same name in that domain instead of being stored.
            domainCookies.remove(name);
        }
    }

    /**
     * commit writes the emptied preferences synchronously, unlike persistCookies, which uses
     * apply.
     */
    public void clear() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        prefsWriter.clear();
        prefsWriter.commit();
        cookieMap.clear();
    }

    /**
     * Serializes through AdCoreSerializableCookie.writeObject and hex-encodes the bytes. Any
     * serialization failure yields null.
     */
    protected String encodeSerCookie(AdCoreSerializableCookie cookie) {
        if (cookie == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(out);
            outputStream.writeObject(cookie);
        } catch (Exception e) {
            return null;
        }

        return toHexString(out.toByteArray());
    }

    /**
     * Reverses encodeSerCookie. Any failure is logged and returns null, which the constructor
     * treats as a skip. This covers a bad hex string, a foreign class, or a cookie name that
     * HttpCookie rejects during readObject.
     */
    protected AdCoreSerializableCookie decodeSerCookie(String cookieString) {
        SLog.d("AdCorePersistentCookieStore", "decodeSerCookie, cookieString: " + cookieString);
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        AdCoreSerializableCookie cookie = null;
        try {
            byte[] bytes = hexToBytes(cookieString);
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            cookie = (AdCoreSerializableCookie) ois.readObject();
        } catch (Throwable e) {
            SLog.e("AdCorePersistentCookieStore", "decodeCookie failed", e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable e) {
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (Throwable e) {
                }
            }
        }

        return cookie;
    }

    // Basic byte array <-> hex conversions. Can be overridden if you
    // like!
    protected String toHexString(byte[] bytes) {
        // Each byte becomes exactly two digits, with values below 16 padded by a leading zero:
        // bytes 0x0A and 0xFF give "0AFF".
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }

    protected byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        // Reads two characters per byte, high nibble first, and Character.digit accepts either
        // case: "0AFF" gives bytes 10 and -1.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // Null arguments, or a URI without a host, are ignored.
        if (uri != null && cookie != null) {
            String host = uri.getHost();
            SLog.d("AdCorePersistentCookieStore", "add, host: " + host);
            if (TextUtils.isEmpty(host)) {
                return;
            }
            String domain = cookie.getDomain();
            SLog.d("AdCorePersistentCookieStore", "add, domain: " + domain);

            // A cookie without a domain is pinned to the request host. A cookie whose domain does
            // not cover the host, such as domain example.org for host a.example.com, is dropped
            // without logging an error.
            if (TextUtils.isEmpty(domain) || hostMatchesDomain(host, domain)) {
                if (TextUtils.isEmpty(domain)) {
                    cookie.setDomain(host);
                }
                addCookie(cookie);
            }
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        SLog.d("AdCorePersistentCookieStore", "get, uri: " + uri);
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        if (uri == null) {
            return cookies;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return cookies;
        }

        // Login cookies come first in the result and are parsed fresh on each call rather than
        // taken from the map.
        List<HttpCookie> loginCookies = getLoginCookies(uri.toString());
        if (loginCookies != null) {
            cookies.addAll(loginCookies);
        }
        // Every stored domain is checked against the host, so a request to m.example.com collects
        // cookies stored under both example.com and m.example.com.
        for (String domain : cookieMap.keySet()) {
            boolean isMatch = false;
            if (host != null && hostMatchesDomain(host, domain)) {
                isMatch = true;
            }
            if (isMatch) {
                ConcurrentHashMap<String, ExpiringCookie> concurrentHashMap = cookieMap.get(domain);
                if (concurrentHashMap == null) {
                    continue;
                }
                for (Map.Entry<String, ExpiringCookie> cookieEntry : concurrentHashMap.entrySet()) {
                    if (cookieEntry == null) {
                        continue;
                    }
                    ExpiringCookie expiringCookie = cookieEntry.getValue();
                    if (expiringCookie == null) {
                        continue;
                    }
                    HttpCookie cookie = expiringCookie.getCookie();
                    if (cookie == null) {
                        continue;
                    }
                    String name = cookieEntry.getKey();
                    // Expired cookies are removed from the map during the lookup, so the next
                    // persistCookies no longer writes them.
                    int t = expiringCookie.getExpiryDate().compareTo(new Date());
                    SLog.d("AdCorePersistentCookieStore", "get, cookie: " + cookie + ", t: " + t);
                    if (t <= 0) {
                        cookieMap.get(domain).remove(name);
                    } else {
                        cookies.add(cookie);
                    }
                }
            }
        }

        return cookies;
    }

    /**
     * Returns null when the URL host is outside the configured login domain or no login cookie
     * string is stored. Otherwise each semicolon-separated token is parsed as its own cookie, and
     * tokens that fail to parse are skipped.
     */
    private List<HttpCookie> getLoginCookies(String url) {
        if (url == null) {
            return null;
        }
        if (!isHostInDomain(url, AdCoreConfig.getLQqDomain())) {
            return null;
        }
        String cookieString = AdCoreStore.getInstance().getLoginCookie();
        if (TextUtils.isEmpty(cookieString)) {
            return null;
        }
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        String[] tokens = cookieString.split(";");
        for (String token : tokens) {
            try {
                String t = token.trim();
                if(TextUtils.isEmpty(t)) {
                    continue;
                }
                List<HttpCookie> ts = HttpCookie.parse(t);
                if (ts != null) {
                    cookies.addAll(ts);
                }
            } catch (Exception e) {
                continue;
            }
        }
        return cookies;
    }

    private static boolean isHostInDomain(String url, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String host;
        try {
            host = new URI(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return hostMatchesDomain(host, domain);
    }

    /**
     * A leading dot on the domain is ignored and case does not matter; the host must equal the
     * domain or end with a dot plus the domain. For domain .example.com, hosts example.com and
     * a.Example.com match, but badexample.com does not.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String h = host.toLowerCase();
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase();
        return h.equals(d) || h.endsWith("." + d);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return null;
    }

    @Override
    public List<URI> getURIs() {
        return null;
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Removes the cookie by name from every stored domain that covers the host. Returns true
        // once any such domain exists, whether or not the name was present.
        String host = uri.getHost();
        boolean changed = false;
        for (String domain : cookieMap.keySet()) {
            if (hostMatchesDomain(host, domain)) {
                if (cookieMap.get(domain) != null) {
                    cookieMap.get(domain).remove(cookie.getName());
                    changed = true;
                }
            }
        }
        return changed;
    }

    @Override
    public boolean removeAll() {
        // Reports whether the map held any domain before both memory and preferences are cleared.
        boolean changed = !cookieMap.isEmpty();
        clear();
        return changed;
    }

    /**
     * Rebuilds the preferences from scratch. The editor is cleared first so entries no longer in
     * the map disappear, expired cookies are removed from the map and not written, and apply
     * queues the write in the background.
     */
    public void persistCookies() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        for (String domain : cookieMap.keySet()) {
            for (Map.Entry<String, ExpiringCookie> cookieEntry : cookieMap.get(domain).entrySet()) {
                if (cookieEntry == null) {
                    continue;
                }
                String name = cookieEntry.getKey();
                ExpiringCookie expiringCookie = cookieEntry.getValue();
                if (expiringCookie == null) {
                    continue;
                }
                HttpCookie cookie = expiringCookie.getCookie();
                if (cookie == null) {
                    continue;
                }
                Date expiredTime = expiringCookie.getExpiryDate();
                int t = expiredTime.compareTo(new Date());
                SLog.d("AdCorePersistentCookieStore", "persistentCookies, name: " + name + ", cookie: " + cookie
                        + ", ExpiredTime: " + expiredTime + ", compare ret: " + t);
                if (t <= 0) {
                    cookieMap.get(domain).remove(name);
                } else {
                    try {
                        // The key is the domain followed directly by the name, so domain
                        // .example.com and name sid give .example.comsid. An error while storing
                        // one cookie is ignored so the rest are still written.
                        editor.putString(domain + name, encodeSerCookie(new AdCoreSerializableCookie(cookie, expiredTime)));
                    } catch (Throwable e) {
                    }

                }

            }
        }
        editor.apply();
    }

    /**
     * Returns the value of a cookie named appuser, matched ignoring case, from a domain ending in
     * AdCoreConfig.L_QQ_DOMAIN, or null if there is none. If several match, the last one met in
     * map iteration order wins, and that order is not fixed.
     */
    public String getAppUserValue() {
        String ret = null;
        for (String domain : cookieMap.keySet()) {
            for (Map.Entry<String, ExpiringCookie> cookieEntry : cookieMap.get(domain).entrySet()) {
                ExpiringCookie expiringCookie = cookieEntry.getValue();
                if(expiringCookie != null) {
                    HttpCookie cookie = expiringCookie.getCookie();
                    if (cookie != null) {
                        if ("appuser".equalsIgnoreCase(cookie.getName()) && domain != null && domain.endsWith(AdCoreConfig.L_QQ_DOMAIN)) {
                            ret = cookie.getValue();
                        }
                    }
                }
            }
        }
        return ret;
    }

}
