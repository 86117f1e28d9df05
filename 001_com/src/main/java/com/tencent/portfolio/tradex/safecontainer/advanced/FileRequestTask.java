/*
 * Runnable carrying one file upload: the owning async request, the callback, the URL and the file,
 * form and header maps, all fixed at construction. run does nothing itself beyond passing this
 * task and a fixed code to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.Map;

import yaq.trade;

/**
 * 文件请求任务
 *
 */
class FileRequestTask implements Runnable {

    final QSSCAsyncBrokerRequest request;

    final QSSCRequestCallback callback;

    final String url;

    final Map fileParams;

    final Map params;

    final Map header;

    FileRequestTask(QSSCAsyncBrokerRequest request, QSSCRequestCallback callback, String url, Map fileParams, Map params, Map header) {
        this.request = request;
        this.callback = callback;
        this.url = url;
        this.fileParams = fileParams;
        this.params = params;
        this.header = header;
    }

    @Override
    public void run() {
        trade.getVresult(240, 0, this);
    }
}
