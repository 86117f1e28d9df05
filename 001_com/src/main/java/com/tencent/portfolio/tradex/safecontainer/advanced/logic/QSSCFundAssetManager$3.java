/*
 * Raw response listener for the fund asset request, keyed by a URL and an outer callback. Failures
 * arrive as two strings and successes as a parsed JSONObject; both go to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.core.QSSCIResponse;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import org.json.JSONObject;

import yaq.trade;

// Class and field names are looked up by the native runtime
class QSSCFundAssetManager$3 implements QSSCIResponse {
    final QSSCFundAssetManager this$0;
    final String val$url;
    final QSSCRequestCallback val$callback;

    /**
     * The URL and callback are final, so one listener serves exactly one request URL and one
     * callback.
     */
    QSSCFundAssetManager$3(QSSCFundAssetManager manager, String url, QSSCRequestCallback callback) {
        this$0 = manager;
        val$url = url;
        val$callback = callback;
    }

    /**
     * Unlike the QSSCRequestCallback classes, the failure code here is a String, not an int.
     */
    public void onFail(String code, String reason) {
        trade.getVresult(256, 0, this, code, reason);
    }

    public void onSuccess(JSONObject json) {
        trade.getVresult(257, 0, this, json);
    }
}
