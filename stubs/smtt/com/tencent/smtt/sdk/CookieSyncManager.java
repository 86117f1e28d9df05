// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

/** The platform CookieManager writes through itself; sync() flushes it. */
public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) instance = new CookieSyncManager();
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }

    public void startSync() {
    }

    public void stopSync() {
    }
}
