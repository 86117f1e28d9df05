/*
 * Captures an index, a web view, a url, a function name and function params together with the
 * enclosing client. These are run later as a Runnable whose run passes the whole object to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import org.json.JSONObject;

import yaq.trade;

class QSSCWebApiClient$1
implements Runnable {
    /**
     * Every field is final and set only in the constructor, so the values are fixed before run is
     * called on any thread.
     */
    final QSSCWebApiClient this$0;
    final int val$index;
    final QSSCWebView val$safeWebView;
    final String val$url;
    final String val$funcName;
    final JSONObject val$funcParams;

    QSSCWebApiClient$1(QSSCWebApiClient webApiClient, int index, QSSCWebView safeWebView, String url, String funcName, JSONObject funcParams) {
        this.this$0 = webApiClient;
        this.val$index = index;
        this.val$safeWebView = safeWebView;
        this.val$url = url;
        this.val$funcName = funcName;
        this.val$funcParams = funcParams;
    }

    @Override
    public void run() {
        trade.getVresult(393, 0, this);
    }
}
