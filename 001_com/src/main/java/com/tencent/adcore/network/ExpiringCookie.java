/*
 * Pairs an HttpCookie with the absolute time it stops being valid, the form PersistentCookieStore
 * keeps in memory per domain and name.
 */
package com.tencent.adcore.network;

import java.net.HttpCookie;
import java.util.Date;

public class ExpiringCookie {
    private HttpCookie cookie;
    private Date expiryDate;

    public ExpiringCookie(HttpCookie cookie, Date expiryDate) {
        this.cookie = cookie;
        this.expiryDate = expiryDate;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

}
