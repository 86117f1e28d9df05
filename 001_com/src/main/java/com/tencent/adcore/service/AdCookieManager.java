/*
 * Keeps one process-wide java.net.CookieManager backed by a PersistentCookieStore and installs it
 * as the JVM default CookieHandler. Standard URL connections then store and send cookies through
 * it. Until init has run, every other method does nothing or returns null or an empty string. All
 * methods synchronize on the singleton, so init, reads, flush and clearing never interleave.
 */
package com.tencent.adcore.service;

import com.tencent.adcore.network.PersistentCookieStore;
import com.tencent.adcore.utility.SLog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Iterator;
import java.util.List;

public class AdCookieManager {
    CookieManager cookieManager = null;

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance touches this class,
     * with no explicit locking.
     */
    private static class InstanceHolder {
        private static AdCookieManager instance = new AdCookieManager();
    }

    private AdCookieManager() {
    }

    public static AdCookieManager getInstance() {
        return InstanceHolder.instance;
    }

    public CookieManager getCookieManager() {
        return this.cookieManager;
    }

    /**
     * Returns null, not an empty list, before init or for a null uri, so callers must null-check.
     */
    public synchronized List<HttpCookie> getCookies(URI uri) {
        if (this.cookieManager == null || uri == null) {
            return null;
        }
        return this.cookieManager.getCookieStore().get(uri);
    }

    public synchronized void init() {
        if (this.cookieManager == null) {
            // ACCEPT_ALL keeps cookies from any host. The null check means repeated init calls
            // never replace the store or reset the default handler.
            this.cookieManager = new CookieManager(new PersistentCookieStore(), CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(this.cookieManager);
        }
    }

    public synchronized void flush() {
        if (this.cookieManager == null) {
            return;
        }
        // The cast holds because init is the only place that creates the manager.
        PersistentCookieStore persistentCookieStore = (PersistentCookieStore) this.cookieManager.getCookieStore();
        if (persistentCookieStore != null) {
            persistentCookieStore.persistCookies();
        }
    }

    public synchronized void clearCookies() {
        if (this.cookieManager != null) {
            this.cookieManager.getCookieStore().removeAll();
        }
    }

    /**
     * Formats each cookie as name=value followed by a semicolon. For example, cookies a=1 and b=2
     * give "a=1;b=2;".
     */
    public synchronized String getCookie(URI uri) {
        SLog.i("AdCoreCookie", "getCookie start: " + uri);
        if (this.cookieManager == null) {
            return "";
        }
        List list = this.cookieManager.getCookieStore().get(uri);
        SLog.i("AdCoreCookie", "getCookie cookies.size:" + list.size());
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HttpCookie httpCookie = (HttpCookie) it.next();
            stringBuilder.append(httpCookie.getName());
            stringBuilder.append("=");
            stringBuilder.append(httpCookie.getValue());
            stringBuilder.append(";");
        }
        String cookieString = stringBuilder.toString();
        SLog.i("AdCoreCookie", "getCookie end:" + cookieString);
        return cookieString;
    }
}
