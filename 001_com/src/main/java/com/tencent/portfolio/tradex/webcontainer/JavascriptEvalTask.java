/*
 * Packs one evaluateJavascript call (view, script, result callback) into a Runnable so that it
 * runs later, wherever the task is posted.
 */
package com.tencent.portfolio.tradex.webcontainer;

import android.webkit.ValueCallback;

class JavascriptEvalTask implements Runnable {
    final AndroidWebView webView;
    final String script;
    final ValueCallback callback;

    JavascriptEvalTask(AndroidWebView view, String script, ValueCallback callback) {
        this.webView = view;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script, callback);
    }
}
