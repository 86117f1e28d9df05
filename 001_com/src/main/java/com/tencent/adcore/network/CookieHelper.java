/*
 * Bridges URLConnection requests and the ad cookie store. Before a request,
 * injectCookieIfNecessary adds a Cookie header from AdCookieManager, but only when there is no
 * default CookieHandler or when the default CookieManager's store is not a PersistentCookieStore.
 * After a response, saveCookiesFromResponse copies Set-Cookie headers into AdCookieManager's
 * cookie store. Both take the request URL, which decides the host the cookies are matched or
 * stored under.
 */
package com.tencent.adcore.network;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.SLog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class CookieHelper {
    public static void injectCookieIfNecessary(String url, URLConnection conn) {
        CookieHandler handler = CookieHandler.getDefault();
        SLog.d("AdCoreCookieHelper", "injectCookieIfNessary, cookieHandler: " + handler);

        // Three cases apply. With no default handler, cookies are injected by hand. With a
        // CookieManager whose store is not PersistentCookieStore, they are also injected by hand.
        // With any other handler, or a PersistentCookieStore, nothing is added here.
        if (handler == null) {
            injectCookies(url, conn);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && handler instanceof CookieManager) {
            CookieManager manager = (CookieManager) handler;
            CookieStore cookieStore = manager.getCookieStore();
            SLog.d("AdCoreCookieHelper", "injectCookieIfNessary, CookieStore: " + cookieStore);
            if (!(cookieStore instanceof PersistentCookieStore)) {
                injectCookies(url, conn);
            }
        }
    }

    public static void saveCookiesFromResponse(String url, URLConnection conn) {
        Map<String, List<String>> map = conn.getHeaderFields();
        if (map != null) {
            List<String> cookieList = map.get("Set-Cookie");
            if (cookieList != null) {
                AdCookieManager manager = AdCookieManager.getInstance();
                // init is called before getCookieManager below, once per response that carries
                // cookies.
                manager.init();
                for (String cookie : cookieList) {
                    SLog.d("AdCoreCookieHelper", "saveCookieToCookieStore, cookie: : " + cookie);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        try {
                            // Only the first cookie parsed from each header value is stored, keyed
                            // to the request URL. A malformed URL or header is logged, and the
                            // loop moves on to the next header.
                            manager.getCookieManager().getCookieStore().add(
                                    new URI(url),
                                    HttpCookie.parse(cookie).get(0));
                        } catch (URISyntaxException e) {
                            SLog.e("AdCoreCookieHelper", "saveCookieToCookieStore error.", e);
                        } catch (IllegalArgumentException e) {
                            SLog.e("AdCoreCookieHelper", "saveCookieToCookieStore error.", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null connection or an empty URL does nothing. An empty cookie string sets no header, so
     * any Cookie property already on the connection is left alone.
     */
    private static void injectCookies(String url, URLConnection conn) {
        if (!TextUtils.isEmpty(url) && conn != null) {
            try {
                URI uri = new URI(url);
                AdCookieManager manager = AdCookieManager.getInstance();
                String cookie = manager.getCookie(uri);
                SLog.d("AdCoreCookieHelper", "injectCookies, cookieString: " + cookie);
                if (!TextUtils.isEmpty(cookie)) {
                    conn.setRequestProperty("Cookie", cookie);
                }
            } catch (URISyntaxException e) {
                SLog.e("AdCoreCookieHelper", "injectCookies error.", e);
            }
        }
    }
}
