/*
 * Wraps one evaluateJavascript call as a Runnable so it happens whenever this is run rather than
 * when it is built.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.webkit.ValueCallback;

class AndroidWebView$1 implements Runnable {
    final AndroidWebView this$0;
    final String val$script;
    final ValueCallback val$callback;

    /**
     * The view, script and callback are fixed here, and each run repeats the same call.
     */
    AndroidWebView$1(AndroidWebView androidWebView, String str, ValueCallback valueCallback) {
        this.this$0 = androidWebView;
        this.val$script = str;
        this.val$callback = valueCallback;
    }

    @Override
    public void run() {
        this$0.evaluateJavascript(val$script, val$callback);
    }
}
