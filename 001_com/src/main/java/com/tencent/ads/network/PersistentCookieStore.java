/*
 * Keeps HTTP cookies in a two-level in-memory map, from domain to cookie name to the cookie with
 * its expiry, and mirrors them to a private SharedPreferences file as hex-encoded serialized
 * objects. The constructor loads every stored cookie that has not expired. add and addCookie
 * change memory only, and persistentCookies rewrites the whole file from memory, so a change
 * survives a restart only after that call. get matches the request host against each stored
 * domain, drops expired entries as it reads, and puts login cookies first for two configured URL
 * prefixes. clear and removeAll wipe memory and the file together.
 */
package com.tencent.ads.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.adcore.network.AdCoreSerializableCookie;
import com.tencent.adcore.network.ExpiringCookie;
import com.tencent.ads.service.AdStore;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.utility.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A persistent cookie store implementing java.net.CookieStore. Cookies are
 * serialized and stored in SharedPreferences so they can persist on the
 * user's device between application sessions.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * 日志TAG
     */
    private static final String LOG_TAG = "PersistentCookieStore";
    
    /**
     * The persistence store for cookies, backed by SharedPreferences.
     */
    private static final String COOKIE_PREFS = "ad.CookiePrefsFile";
    /**
     * Private (mode 0) preferences file. Each entry's key is the cookie domain followed by the
     * cookie name, and its value is a hex string of a serialized AdCoreSerializableCookie.
     */
    private final SharedPreferences cookiePrefs;

    /**
     * Cached in-memory copy of all cookies.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, ExpiringCookie>> cookies;

    /**
     * Rebuilds the in-memory map from the preferences file. The preference keys are ignored: each
     * cookie is filed under its own domain and name. An entry is skipped when its value is not a
     * String, cannot be decoded, expires at or before now, or has no domain. Skipped entries are
     * not deleted from the file here.
     */
    public PersistentCookieStore() {
        // AdCoreUtils.CONTEXT is preferred, and the application context is used when it has not been
        // set.
        Context context = (AdCoreUtils.CONTEXT != null ? AdCoreUtils.CONTEXT : AppInfo.getApplicationContext());
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        cookies = new ConcurrentHashMap<String, ConcurrentHashMap<String, ExpiringCookie>>();
        
        // load any cookies which have been persisted in SharedPreferences
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        if (prefsMap != null) {
            Entry<String, ?> entry;
            String cookiePref;
            AdCoreSerializableCookie serializableCookie;
            HttpCookie httpCookie;
            Date expiredTime;
            int result;
            String domain;
            ConcurrentHashMap<String, ExpiringCookie> tmp;
            for (Iterator<?> i = prefsMap.entrySet().iterator(); i.hasNext();) {
                entry = (Entry<String, ?>) i.next();
                Object val = entry.getValue();
                if (val == null || !(val instanceof String)) {
                    continue;
                }
                cookiePref = (String) val;
                // decodeSerCookie returns null on any failure, such as an odd-length or
                // non-serialized string, so a bad entry is skipped and the load goes on.
                serializableCookie = decodeSerCookie(cookiePref);
                if (serializableCookie == null) {
                    continue;
                }
                httpCookie = serializableCookie.getCookie();
                expiredTime = serializableCookie.getExpiryDate();
                // compareTo is positive only when the expiry is strictly later than now. An expiry
                // equal to now counts as expired, which is the same rule clearExpired, get and
                // persistentCookies use.
                result = expiredTime.compareTo(new Date());
                if (httpCookie != null
                        && result > 0) {
                    if (httpCookie == null) {
                        continue;
                    }
                    domain = httpCookie.getDomain();
                    if (domain == null) {
                        continue;
                    }
                    // Per-domain maps are created on first use. A later entry with the same domain
                    // and name replaces the earlier one.
                    tmp = cookies.get(domain);
                    if (tmp == null) {
                        tmp = new ConcurrentHashMap<String, ExpiringCookie>();
                        cookies.put(domain, tmp);
                    }
                    tmp.put(httpCookie.getName(), new ExpiringCookie(httpCookie, expiredTime));
                }
            }
        }
    }
    

    /**
     * 添加 Cookie
     */
    public void addCookie(HttpCookie cookie) {
        // The domain is used as a map key exactly as given, so it must not be null, because
        // ConcurrentHashMap rejects null keys. add fills an empty domain with the host before it
        // calls here.
        String domain = cookie.getDomain();
        ConcurrentHashMap<String, ExpiringCookie> domainCookies = cookies.get(domain);
        if (domainCookies == null) {
            domainCookies = new ConcurrentHashMap<String, ExpiringCookie>();
            cookies.put(domain, domainCookies);
        }
        
        // A cookie that has already expired, for example one with Max-Age=0, is not stored.
        // Instead it deletes any stored cookie of the same name in this domain. The domain's map
        // is created even in that case.
        if (cookie.hasExpired() == false) {
            Date expiredTime = null;
            // -1 is HttpCookie's max age for a cookie with no expiry. Such a cookie gets a fixed
            // expiry of Integer.MAX_VALUE seconds after the epoch, written in milliseconds.
            if (cookie.getMaxAge() == -1) {
                expiredTime = new Date(2147483647000L);
            } else {
                // Max age is in seconds, and getMaxAge returns a long, so the product is computed
                // in long arithmetic. A max age of 3600 gives now plus 3,600,000 ms.
                expiredTime = new Date(System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            }
            domainCookies.put(cookie.getName(), new ExpiringCookie(cookie, expiredTime));
        } else {
            domainCookies.remove(cookie.getName());
        }
    }
    
    public void clear() {
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        prefsWriter.clear();
        prefsWriter.commit();
        cookies.clear();
    }
    
    /**
     * Walks every domain and removes each cookie whose expiry is at or before the current time,
     * returning true if any was removed. Removing through the map while iterating is allowed
     * because ConcurrentHashMap iterators are weakly consistent. Emptied domain maps stay in
     * place.
     */
    public boolean clearExpired(Date date) {
        boolean clearedAny = false;
        Iterator<String> iterator = cookies.keySet().iterator();
        String domain;
        String key;
        Entry<String, ExpiringCookie> entry;
        ExpiringCookie compatibleCookie;
        Date currentDate = new Date();
        int result;
        while (iterator.hasNext()) {
            domain = (String) iterator.next();
            Iterator<Entry<String, ExpiringCookie>> iterator2 = cookies.get(domain).entrySet().iterator();
            while (iterator2.hasNext()) {
                entry = (Entry<String, ExpiringCookie>) iterator2.next();
                if (entry == null) {
                    continue;
                }
                key = (String) entry.getKey();
                compatibleCookie = (ExpiringCookie) entry.getValue();
                if (compatibleCookie == null) {
                    continue;
                }
                result = compatibleCookie.getExpiryDate().compareTo(currentDate);
                if (result <= 0) {
                    cookies.get(domain).remove(key);
                    clearedAny = true;
                }
            }
        }

        return clearedAny;
    }

    @Override
    public List<HttpCookie> getCookies() {
        return null;
    }

    /**
     * Serializes Cookie object into String.
     * 
     * @param cookie cookie to be encoded.
     * @return String.
     */
    protected String encodeCookie(AdCoreSerializableCookie cookie) {
        // Returns null for a null cookie, or when writeObject throws, for example on a
        // non-serializable field.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (Exception e) {
            return null;
        }
        // Each byte becomes two hex digits, so the stored string is twice the serialized length.
        String encodedCookie = byteArrayToHexString(os.toByteArray());
        return encodedCookie;
    }

    /**
     * Restores Cookie object from the serialized String.
     * 
     * @param cookieString cookie in the String form.
     * @return Cookie
     */
    protected AdCoreSerializableCookie decodeSerCookie(String cookieString) {
        // cookie stays null when hex decoding, reading or the cast fails. The failure is only
        // logged, and the constructor skips a null result.
        AdCoreSerializableCookie cookie = null;
        try {
            byte[] bytes = hexStringToByteArray(cookieString);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = (AdCoreSerializableCookie) objectInputStream.readObject();
        } catch (Exception e) {
            SLog.d(LOG_TAG, "decodeCookie failed");
        }
        return cookie;
    }

    /**
     * Converts a byte array to an upper-case hex string.
     * 
     * @param bytes byte array to be converted
     * @return string containing hex values
     */
    protected String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking with 0xff maps a signed byte to 0..255, so -1 becomes 255 and prints as "ff"
            // rather than "ffffffff".
            int v = element & 0xff;
            // A value below 16 needs a leading zero to keep two digits: 10 gives "0a", which is
            // upper-cased to "0A".
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Converts hex values from strings to byte array.
     * 
     * @param hexString string of hex-encoded values
     * @return decoded byte array
     */
    protected byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        // Two characters make one byte. With an odd length, charAt(i + 1) throws on the last step,
        // and decodeSerCookie catches that.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The first digit is the high nibble: "1F" gives (1 << 4) + 15 = 31. Character.digit
            // accepts both cases.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character
                    .digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
    
    @Override
    public void add(URI url, HttpCookie cookie) {
        // Null arguments and URIs without a host, such as relative URIs, are ignored without
        // error.
        if (url == null || cookie == null) {
            return;
        }
        
        String urlString = url.getHost();
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
                
        String cookieDomain = cookie.getDomain();
        // The host must match the cookie domain on a label boundary. An empty domain always matches
        // and is replaced by the host, so the cookie is stored under that exact host.
        if (TextUtils.isEmpty(cookieDomain) || domainMatch(urlString, cookieDomain)) {
            // set default domain
            if (TextUtils.isEmpty(cookieDomain)) {
                cookie.setDomain(urlString);
            }
            addCookie(cookie);
        }
    }
    

    /**
     * 获取 cookie
     */
    @SuppressLint("DefaultLocale")
    @Override
    public List<HttpCookie> get(URI url) {
        List<HttpCookie> allCookies = new ArrayList<HttpCookie>();

        if (url == null) {
            return allCookies;
        }
        
        String urlString = url.getHost();
        if (TextUtils.isEmpty(urlString)) {
            return allCookies;
        }

        // 是否为登陆Cookie
        List<HttpCookie> loginCookie = getLoginCookie(url.toString());
        if (loginCookie != null) {
            allCookies.addAll(loginCookie);
        }
        
        Entry<String, ExpiringCookie> entry;
        HttpCookie cookie;
        ExpiringCookie compatibleCookie;
        String key;
        Date currentDate = new Date();
        int result;
        ConcurrentHashMap<String, ExpiringCookie> cookieEntry;
        // Each stored domain is tested against the host, so one host can collect cookies from
        // several domains. Host "a.b.com" matches both "a.b.com" and ".b.com".
        for (Iterator<String> i = cookies.keySet().iterator(); i.hasNext();) {
            key = (String) i.next();
            if (urlString == null || !domainMatch(urlString, key)) {
                continue;
            }

            cookieEntry = cookies.get(key);
            for (Iterator<?> j = cookieEntry.entrySet().iterator(); j.hasNext();) {
                entry = (Entry<String, ExpiringCookie>) j.next();
                if (entry == null) {
                    continue;
                }

                compatibleCookie = (ExpiringCookie) entry.getValue();
                if (compatibleCookie == null) {
                    continue;
                }

                cookie = compatibleCookie.getCookie();
                if (cookie == null) {
                    continue;
                }
                
                // key now holds the cookie name, not the domain; the outer iterator does not
                // depend on it.
                key = (String) entry.getKey();
                result = compatibleCookie.getExpiryDate().compareTo(currentDate);
                // An expired cookie is removed from memory as a side effect of reading, not only
                // left out of the result.
                if (result <= 0) {
                    cookieEntry.remove(key);
                    continue;
                }

                allCookies.add(cookie);
            }
        }

        return allCookies;
    }
    
    
    /**
     * Whether host equals domain or ends with it at a dot boundary.
     */
    private static boolean domainMatch(String host, String domain) {
        if (host.equals(domain)) {
            return true;
        }
        // Host "a.b.com" with domain "b.com" passes because the character before the suffix is
        // '.'. Host "ab.com" fails because that character is 'a'. The comparison is
        // case-sensitive.
        if (!host.endsWith(domain)) {
            return false;
        }
        // When the domain does not start with '.', endsWith holds and the strings differ, the host
        // is longer than the domain, so the index is at least 0.
        return domain.startsWith(".") || host.charAt(host.length() - domain.length() - 1) == '.';
    }

    /**
     * 获取登陆Cookie
     */
    private List<HttpCookie> getLoginCookie(String url) {
        // This is a prefix test on the whole URL string, so any path or query after either
        // configured prefix still qualifies. All other URLs get null.
        if (url == null || (!url.startsWith(AdConfig.getInstance().getOidUrl())
                && !url.startsWith(AdConfig.getInstance().getAdidUrl()))) {
            return null;
        }
        
        // 当前url下是否有cookie
        AdStore adStore = AdStore.getInstance();
        String loginCookie = adStore.getLoginCookie();
        if (!TextUtils.isEmpty(loginCookie)) {
            try {
                List<HttpCookie> allCookies = new ArrayList<HttpCookie>();
                List<HttpCookie> cookiesList = null;
                // The stored value is split on ';' and each piece is parsed alone: "a=1;b=2" gives
                // two parse calls and two cookies. A string of separators only, such as ";;",
                // gives an empty, non-null list.
                String[] rawCookies = loginCookie.split(";");
                for (String rawCookie : rawCookies) {
                    if (TextUtils.isEmpty(rawCookie)) {
                        continue;
                    }
                    // HttpCookie.parse throws IllegalArgumentException on a malformed piece. The
                    // catch below then drops the whole list, including pieces already parsed, and
                    // null is returned.
                    cookiesList = HttpCookie.parse(rawCookie);
                    if (cookiesList != null) {
                        allCookies.addAll(cookiesList);
                    }
                }

                return allCookies;
            } catch(Exception e) {
                // 发生异常或解析不到cookie，则认为不需要cookie
            }
        }
        return null;
    }
    

    @Override
    public List<URI> getURIs() {
        return null;
    }

    @Override
    public boolean remove(URI urion, HttpCookie cookie) {
        // Removes the named cookie from every domain that the host matches. Returns true if
        // any such domain exists.
        String urionString = urion.getHost();
        boolean modified = false;

        String key;
        for (Iterator<String> i = cookies.keySet().iterator(); i.hasNext();) {
            key = (String) i.next();
            // The name is removed only from domains that the host matches; the passed cookie's own
            // domain is not consulted.
            if (domainMatch(urionString, key) && cookies.get(key) != null) {
                cookies.get(key).remove(cookie.getName());
                modified = true;
            }
        }

        return modified;
    }

    /**
     * Removes all of the cookies in this HTTP cookie store.
     */
    @Override
    public boolean removeAll() {
        // Read before clear, so it reports whether memory held any domain entry, even an empty
        // per-domain map. The preferences file is wiped either way.
        boolean modified = !cookies.isEmpty();
        clear();
        return modified;
    }


    public void persistentCookies() {
        // With nothing in memory it returns before touching preferences, so the stored file is
        // left as it is rather than emptied.
        if (cookiePrefs == null || cookies == null || cookies.isEmpty()) {
            return;
        }

        ExpiringCookie compatibleCookie;
        HttpCookie httpCookie;
        Date expiredTime;
        Date currentDate = new Date();
        int result;
        String key;
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        Entry<String, ExpiringCookie> entry;
        String domain;
        ConcurrentHashMap<String, ExpiringCookie> cookieEntry;
        // Each live cookie is written under its domain followed directly by its name: domain
        // ".b.com" and name "uid" give ".b.comuid". Loading ignores this key and reads the domain
        // and name from the cookie itself.
        for (Iterator<String> i = cookies.keySet().iterator(); i.hasNext();) {
            domain = (String) i.next();

            String cookieStr = null;
            cookieEntry = cookies.get(domain);
            for (Iterator<?> ii = cookieEntry.entrySet().iterator(); ii.hasNext();) {
                entry = (Entry<String, ExpiringCookie>) ii.next();

                if (entry == null) {
                    continue;
                }
                
                key = (String) entry.getKey();
                compatibleCookie = (ExpiringCookie) entry.getValue();
                if (compatibleCookie == null) {
                    continue;
                }
                httpCookie = compatibleCookie.getCookie();
                if (httpCookie == null) {
                    continue;
                }
                expiredTime = compatibleCookie.getExpiryDate();
                result = expiredTime.compareTo(currentDate);
                // Expired cookies are removed from memory here and never written, so the rewritten
                // file holds only live cookies.
                if (result <= 0) {
                    cookieEntry.remove(key);
                    continue;
                }

                AdCoreSerializableCookie serializableCookie = new AdCoreSerializableCookie(httpCookie, expiredTime);
                cookieStr = encodeCookie(serializableCookie);
                prefsWriter.putString(domain + key, cookieStr);
            }
        }

        // Editor.clear() is applied before the puts on commit, so only the current cookies stay stored
        prefsWriter.clear();
        prefsWriter.commit();
    }
}
