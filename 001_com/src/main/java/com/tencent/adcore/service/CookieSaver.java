/*
 * Splits a raw header string on each "Set-Cookie: " marker and parses every piece into HttpCookie
 * objects. It adds them to the owning AdCookieManager's persistent cookie store and then flushes
 * that manager. The fields cookieHeader and service must be set before run is called.
 */
package com.tencent.adcore.service;

import android.text.TextUtils;

import com.tencent.adcore.network.PersistentCookieStore;
import com.tencent.adcore.utility.SLog;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

class CookieSaver implements Runnable {
    String cookieHeader;
    AdCookieManager service;

    @Override
    public void run() {
        SLog.d("AdCoreCookie", "saveCookiePersistent, cookie: " + cookieHeader);
        try {
            if (!TextUtils.isEmpty(cookieHeader)) {
                String[] cookies = cookieHeader.split("Set-Cookie: ");
                List<HttpCookie> cookieObjList = new ArrayList<>();
                for (String cookie : cookies) {
                    // Splitting on the marker leaves an empty first piece when the header starts
                    // with it, and trailing CRLFs on each piece. Trimming and removing CRLFs turns
                    // such pieces into empty strings, which are skipped.
                    String cookieStr = cookie.trim().replace("\r\n", "");
                    if (cookieStr.length() == 0) {
                        continue;
                    }
                    cookieStr = "Set-Cookie: " + cookieStr;
                    SLog.d("AdCoreCookie", "saveCookiePersistent, cookieStr: " + cookieStr);
                    try {
                        // A piece that fails to parse is logged and skipped, so the remaining
                        // cookies are still stored.
                        cookieObjList.addAll(HttpCookie.parse(cookieStr));
                    } catch (Exception e) {
                        SLog.e("AdCoreCookie", "saveCookiePersistent, parse cookie error.", e);
                    }
                }
                for (HttpCookie cookie : cookieObjList) {
                    ((PersistentCookieStore) service.cookieManager.getCookieStore()).addCookie(cookie);
                }
            }
            // flush runs even when the header string is null or empty.
            service.flush();
        } catch (Throwable th) {
            SLog.e("AdCoreCookie", th);
        }
    }
}
