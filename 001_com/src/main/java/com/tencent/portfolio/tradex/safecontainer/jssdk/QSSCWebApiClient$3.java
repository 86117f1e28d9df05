/*
 * A Runnable that captures a web view, a function name and function data along with the client.
 * Its run passes the whole object to trade, so those values are read when it runs.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import org.json.JSONObject;

import yaq.trade;

class QSSCWebApiClient$3
implements Runnable {
    final QSSCWebApiClient this$0;
    final QSSCWebView val$safeWebView;
    final String val$funcName;
    final JSONObject val$funcData;

    QSSCWebApiClient$3(QSSCWebApiClient webApiClient, QSSCWebView safeWebView, String funcName, JSONObject funcData) {
        this.this$0 = webApiClient;
        this.val$safeWebView = safeWebView;
        this.val$funcName = funcName;
        this.val$funcData = funcData;
    }

    @Override
    public void run() {
        trade.getVresult(392, 0, this);
    }
}
