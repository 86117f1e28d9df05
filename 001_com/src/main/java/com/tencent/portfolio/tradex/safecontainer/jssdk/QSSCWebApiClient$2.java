/*
 * Implements QSSCGMCallback for one web view and target id. onResult passes the call name and
 * response to trade together with this object, which carries the client, the view and the id.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import com.tencent.portfolio.tradex.safecontainer.container.QSSCWebView;
import com.tencent.portfolio.tradex.safecontainer.gmrequest.QSSCGMCallback;

import org.json.JSONObject;

import yaq.trade;

class QSSCWebApiClient$2
implements QSSCGMCallback {
    final QSSCWebApiClient this$0;
    final QSSCWebView val$safeWebView;
    final String val$targetId;

    QSSCWebApiClient$2(QSSCWebApiClient webApiClient, QSSCWebView safeWebView, String targetId) {
        this.this$0 = webApiClient;
        this.val$safeWebView = safeWebView;
        this.val$targetId = targetId;
    }

    @Override
    public void onResult(String callName, JSONObject response) {
        trade.getVresult(394, 0, this, callName, response);
    }
}
