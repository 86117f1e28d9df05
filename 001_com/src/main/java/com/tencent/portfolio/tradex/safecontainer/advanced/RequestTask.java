/*
 * Runnable holding one plain form request: the owning async request, the URL, the parameter and
 * header maps and the callback, all fixed at construction. run passes this task and a fixed code
 * to trade.getVresult and does nothing else.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.Map;

import yaq.trade;

/**
 * 网络请求任务
 *
 */
class RequestTask implements Runnable {

    final QSSCAsyncBrokerRequest request;

    final String url;

    final Map params;

    final Map headers;

    final QSSCRequestCallback callback;

    RequestTask(QSSCAsyncBrokerRequest request, String url, Map params, Map headers, QSSCRequestCallback callback) {
        this.request = request;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        trade.getVresult(230, 0, this);
    }
}
