// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

/** The X5 JavaScript engine is not here: scripts run nowhere and every evaluation answers null. */
public class X5JsCore {
    public X5JsCore(Context context) {
    }

    public static boolean canUseX5JsCore(Context context) {
        return false;
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (callback != null) callback.onReceiveValue(null);
    }

    public void addJavascriptInterface(Object object, String name) {
    }

    public void destroy() {
    }
}
