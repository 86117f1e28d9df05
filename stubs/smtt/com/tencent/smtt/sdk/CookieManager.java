// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) instance = new CookieManager();
        return instance;
    }

    private android.webkit.CookieManager sys() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) { sys().setAcceptCookie(accept); }

    public boolean acceptCookie() { return sys().acceptCookie(); }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        sys().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
    }

    public void setCookie(String url, String value) { sys().setCookie(url, value); }

    public void setCookie(String url, String value, ValueCallback<Boolean> callback) { sys().setCookie(url, value, callback); }

    public String getCookie(String url) { return sys().getCookie(url); }

    public boolean hasCookies() { return sys().hasCookies(); }

    public void removeAllCookie() { sys().removeAllCookies(null); }

    public void removeAllCookies(ValueCallback<Boolean> callback) { sys().removeAllCookies(callback); }

    public void removeSessionCookie() { sys().removeSessionCookies(null); }

    public void removeSessionCookies(ValueCallback<Boolean> callback) { sys().removeSessionCookies(callback); }

    /**
     * Does nothing in this stub, while the X5 CookieManager removes expired cookies; cookies here
     * stay in the platform store until they are removed some other way.
     */
    public void removeExpiredCookie() {
    }

    public void flush() { sys().flush(); }
}
