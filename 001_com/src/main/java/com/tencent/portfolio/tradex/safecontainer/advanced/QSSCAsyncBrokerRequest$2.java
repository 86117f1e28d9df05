/*
 * Runnable that stores a QSSCAsyncBrokerRequest instance, a QSSCRequestCallback, a URL and
 * separate raw maps for file parameters, parameters and headers, and whose run() only passes
 * itself to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.Map;

import yaq.trade;

class QSSCAsyncBrokerRequest$2 implements Runnable {
	final QSSCAsyncBrokerRequest this$0;
	final QSSCRequestCallback val$callback;
	final String val$url;
	final Map val$fileParams;
	final Map val$params;
	final Map val$header;

	/**
	 * Arguments go in the order callback, url, fileParams, params, header; all three maps are raw
	 * Map, so mixing them up compiles silently.
	 */
	QSSCAsyncBrokerRequest$2(QSSCAsyncBrokerRequest request, QSSCRequestCallback callback, String url, Map fileParams, Map params, Map header) {
		this$0 = request;
		val$callback = callback;
		val$url = url;
		val$fileParams = fileParams;
		val$params = params;
		val$header = header;
	}

	@Override
	public void run() {
		trade.getVresult(682, 0, this);
	}
}
