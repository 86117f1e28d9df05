/*
 * Runnable that captures one postRequest call, holding the owning request, url, params, headers
 * and callback; run passes itself to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.request;

import java.util.Map;

import yaq.trade;

class RequestTask implements Runnable {

    final QSSCAsyncRequest owner;
    final String requestUrl;
    /**
     * The raw Map and callback types drop the request's type parameter, so T is not checked here.
     */
    final Map params;
    final Map headers;
    final QSSCRequestCallback callback;

    RequestTask(QSSCAsyncRequest _this, String _requestUrl, Map _params, Map _headers, QSSCRequestCallback _callback) {
        this.owner = _this;
        this.requestUrl = _requestUrl;
        this.params = _params;
        this.headers = _headers;
        this.callback = _callback;
    }

    public void run() {
        trade.getVresult(223, 0, this);
    }
}
