/*
 * Runnable that stores a QSSCAsyncBrokerRequest$1 instance, a response and a result, and whose
 * run() passes itself to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class QSSCAsyncBrokerRequest$1$1 implements Runnable {
	final QSSCAsyncBrokerRequest$1 this$1;
	final QSSCResponse val$response;
	final Object val$result;

	QSSCAsyncBrokerRequest$1$1(QSSCAsyncBrokerRequest$1 outer, QSSCResponse response, Object result) {
		this$1 = outer;
		val$response = response;
		val$result = result;
	}

	@Override
	public void run() {
		// The stored fields are reachable from this call only through the passed reference.
		trade.getVresult(678, 0, this);
	}
}
