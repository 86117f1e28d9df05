/*
 * Runs script in the ad web view by loading it as a javascript: URL; a null view or a null script
 * does nothing.
 */
package com.tencent.adcore.utility;

import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * Runs script in an ad web view.
 */
public class WebViewUtils {

    public static void loadJavaScript(AdWebViewWrapper webView, String script) {
        if (webView == null || script == null) {
            return;
        }
        // The scheme is added only when it is missing, so a script that already starts with
        // javascript: is not given a second prefix.
        webView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
    }
}
