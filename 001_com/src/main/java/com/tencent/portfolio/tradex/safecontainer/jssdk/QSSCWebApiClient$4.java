/*
 * A Runnable that captures a web view, a function name, function data and a target id along with
 * the client. run passes the whole object to trade, and all fields are final and fixed when the
 * object is built.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;

import org.json.JSONObject;

import yaq.trade;

class QSSCWebApiClient$4
implements Runnable {
    final QSSCWebApiClient this$0;
    final QSSCWebView val$safeWebView;
    final String val$funcName;
    final JSONObject val$funcData;
    final String val$targetId;

    QSSCWebApiClient$4(QSSCWebApiClient webApiClient, QSSCWebView safeWebView, String funcName, JSONObject funcData, String targetId) {
        this.this$0 = webApiClient;
        this.val$safeWebView = safeWebView;
        this.val$funcName = funcName;
        this.val$funcData = funcData;
        this.val$targetId = targetId;
    }

    @Override
    public void run() {
        trade.getVresult(386, 0, this);
    }
}
