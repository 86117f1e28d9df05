/*
 * Receives either a raw JSON response or a failure for a QSSCFundAssetManager request and forwards
 * it, with this instance, to trade.getVresult under a fixed number for each outcome.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.core.QSSCIResponse;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import org.json.JSONObject;

import yaq.trade;

class QSSCFundAssetManagerResponse implements QSSCIResponse {

    final QSSCFundAssetManager manager;

    final String url;

    final QSSCRequestCallback callback;

    QSSCFundAssetManagerResponse(QSSCFundAssetManager fundAssetManager, String schemeHost,
                                 QSSCRequestCallback requestCallback) {
        this.manager = fundAssetManager;
        // The constructor parameter named schemeHost is stored as url; both names refer to the
        // same string.
        this.url = schemeHost;
        this.callback = requestCallback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        trade.getVresult(703, 0, this, data);
    }

    @Override
    public void onFail(String error, String errorMsg) {
        trade.getVresult(702, 0, this, error, errorMsg);
    }
}
