/*
 * Configures a wrapped web view for script-driven pages and builds web view and chrome client
 * objects by reflection. setupWebView turns on JavaScript, DOM storage and database storage,
 * installs the caller's chrome client if one is given, then binds the bridge. When a bridge is
 * given but no client, it installs a default client made by one of the two single-argument
 * factories, chosen by isX5(). Each factory loads a class by name, calls its public constructor
 * taking the bridge (plus an AdCorePage for the page variants) and returns the instance as Object,
 * or null when an argument is null or reflection throws.
 */
package com.tencent.adcore.view;

import android.os.Build;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.webview.AdWebViewWrapper;

import java.lang.reflect.Constructor;

public class WebViewHelper {

    /**
     * setupWebView
     *
     * @param customWebView 为null时直接返回
     * @param adCoreJsBridge 不为null时绑定到WebView
     * @param webChromeClient 使用素材提供的WebChromeClient类 传入null且adCoreJsBridge不为null时按内核创建默认的
     */
    public static void setupWebView(AdWebViewWrapper customWebView, AdCoreJsBridge adCoreJsBridge, Object webChromeClient) {
        if (customWebView == null) {
            return;
        }
        // Read once, before any setting is changed, and used only to pick which default chrome
        // client to build.
        boolean isX5 = customWebView.isX5();
        // A failure to enable JavaScript is caught and logged so the remaining settings are still
        // applied.
        try {
            customWebView.setJavaScriptEnabled(true);
        } catch (Exception e) {
            SLog.e("AdCoreWebViewHelper", e.getMessage());

        }
        customWebView.setDomStorageEnabled(true);

        // 仅在API 19以下设置数据库路径
        customWebView.setDatabaseEnabled(true);
        // The path is set only below KITKAT and only when AdCoreUtils.CONTEXT is set; for package
        // com.example.app it becomes /data/data/com.example.app/databases/.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && AdCoreUtils.CONTEXT != null) {
            customWebView.setDatabasePath("/data/data/" + AdCoreUtils.CONTEXT.getPackageName() + "/databases/");
        }

        //H5页面回调
        if (webChromeClient != null) {
            // The caller's client is installed before the bridge is bound, and a default is then
            // built only when this argument was null.
            customWebView.setWebChromeClient(webChromeClient);
        }
        //绑定JsBridge
        if (adCoreJsBridge != null) {
            // The bridge receives the web view whether or not the caller supplied a chrome client.
            adCoreJsBridge.setWebView(customWebView);
            if (webChromeClient == null) {
                // If the chosen factory fails it returns null, and that null is passed straight to
                // setWebChromeClient.
                Object chromeClient = isX5 ? createAppJsWebChromeClient(adCoreJsBridge) : createAdCoreJsWebChromeClient(adCoreJsBridge);
                customWebView.setWebChromeClient(chromeClient);
            }
        }
    }

    /**
     * Both arguments are required; null is returned both for a missing argument and for a
     * reflection failure, so callers cannot tell the two apart.
     */
    public static Object createAdCorePageWebViewClient(AdCoreJsBridge adCoreJsBridge, AdCorePage adPageView) {
        if (adCoreJsBridge == null || adPageView == null) {
            return null;
        }
        Object webViewClient = null;
        try {
            // Loading by name gives no compile-time dependency on the client class; if it is
            // absent, ClassNotFoundException is caught below.
            Class<?> clazz = Class.forName("com.tencent.adwebview.adapter.client.AdCorePageWebViewClient");
            // getConstructor matches only a public constructor with exactly these two parameter
            // types.
            Constructor<?> defaultConstructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            webViewClient = defaultConstructor.newInstance(adCoreJsBridge, adPageView);
        } catch (Throwable e) {
            SLog.e("AdCoreWebViewHelper", "createAdCorePageWebViewClient error.", e);
        }
        return webViewClient;
    }

    /**
     * Same pattern as the web view client factory above, building the chrome client paired with it
     * for the same bridge and page.
     */
    public static Object createAdCorePageWebChromeClient(AdCoreJsBridge adCoreJsBridge, AdCorePage adPageView) {
        if (adCoreJsBridge == null || adPageView == null) {
            return null;
        }
        Object webChromeClient = null;
        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.adapter.client.AdCorePageWebChromeClient");
            Constructor<?> defaultConstructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            webChromeClient = defaultConstructor.newInstance(adCoreJsBridge, adPageView);
        } catch (Throwable e) {
            SLog.e("AdCoreWebViewHelper", "createAdCorePageWebChromeClient error.", e);
        }

        return webChromeClient;
    }

    /**
     * Same lookup and constructor shape as the factories above, loading a different class by name.
     */
    public static Object createAppPageWebViewClient(AdCoreJsBridge adCoreJsBridge, AdCorePage adPageView) {
        if (adCoreJsBridge == null || adPageView == null) {
            return null;
        }
        Object webViewClient = null;
        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.appwebview.AppAdPageWebViewClient");
            Constructor<?> defaultConstructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            webViewClient = defaultConstructor.newInstance(adCoreJsBridge, adPageView);
        } catch (Throwable e) {
            SLog.e("AdCoreWebViewHelper", "createAppPageWebViewClient error.", e);
        }
        return webViewClient;
    }

    /**
     * Same contract: null on a missing argument or on any reflection failure.
     */
    public static Object createAppPageWebChromeClient(AdCoreJsBridge adCoreJsBridge, AdCorePage adPageView) {
        if (adCoreJsBridge == null || adPageView == null) {
            return null;
        }
        Object webChromeClient = null;
        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.appwebview.AppAdPageWebChromeClient");
            Constructor<?> defaultConstructor = clazz.getConstructor(AdCoreJsBridge.class, AdCorePage.class);
            webChromeClient = defaultConstructor.newInstance(adCoreJsBridge, adPageView);
        } catch (Throwable e) {
            SLog.e("AdCoreWebViewHelper", "createAdCorePageWebChromeClient error.", e);
        }

        return webChromeClient;
    }

    /**
     * Used by setupWebView as the default client when isX5() is false; takes only the bridge.
     */
    public static Object createAdCoreJsWebChromeClient(AdCoreJsBridge adCoreJsBridge) {
        if (adCoreJsBridge == null) {
            return null;
        }
        Object webChromeClient = null;
        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.adapter.client.AdCoreJsWebChromeClient");
            Constructor<?> defaultConstructor = clazz.getConstructor(AdCoreJsBridge.class);
            webChromeClient = defaultConstructor.newInstance(adCoreJsBridge);
        } catch (Throwable e) {
            SLog.e("AdCoreWebViewHelper", "createAdCoreJsWebChromeClient error.", e);
        }
        return webChromeClient;
    }

    /**
     * Used by setupWebView as the default client when isX5() is true.
     */
    public static Object createAppJsWebChromeClient(AdCoreJsBridge adCoreJsBridge) {
        if (adCoreJsBridge == null) {
            return null;
        }
        Object webChromeClient = null;
        try {
            Class<?> clazz = Class.forName("com.tencent.adwebview.appwebview.AppJsWebChromeClient");
            Constructor<?> defaultConstructor = clazz.getConstructor(AdCoreJsBridge.class);
            webChromeClient = defaultConstructor.newInstance(adCoreJsBridge);
        } catch (Throwable e) {
            SLog.e("AdCoreWebViewHelper", "createAdCoreJsWebChromeClient error.", e);
        }
        return webChromeClient;
    }


}
