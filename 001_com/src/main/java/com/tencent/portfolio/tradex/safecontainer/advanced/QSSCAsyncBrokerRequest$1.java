/*
 * Runnable that stores a QSSCAsyncBrokerRequest instance, a request URL, raw parameter and header
 * maps and a QSSCRequestCallback, and whose run() only passes itself to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.Map;

import yaq.trade;

class QSSCAsyncBrokerRequest$1 implements Runnable {
	final QSSCAsyncBrokerRequest this$0;
	final String val$requestUrl;
	final Map val$params;
	final Map val$headers;
	final QSSCRequestCallback val$callback;

	/**
	 * Params and headers are both raw Map, so swapping those two arguments still compiles.
	 */
	QSSCAsyncBrokerRequest$1(QSSCAsyncBrokerRequest request, String requestUrl, Map params,
			Map headers, QSSCRequestCallback callback) {
		this$0 = request;
		val$requestUrl = requestUrl;
		val$params = params;
		val$headers = headers;
		val$callback = callback;
	}

	@Override
	public void run() {
		trade.getVresult(683, 0, this);
	}
}
