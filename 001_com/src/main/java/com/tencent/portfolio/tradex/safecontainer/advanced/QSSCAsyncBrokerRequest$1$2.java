/*
 * Runnable that stores a QSSCAsyncBrokerRequest$1 instance and a response, and whose run() passes
 * itself, with 677 and 0, to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class QSSCAsyncBrokerRequest$1$2 implements Runnable {
	final QSSCAsyncBrokerRequest$1 this$1;
	final QSSCResponse val$response;

	QSSCAsyncBrokerRequest$1$2(QSSCAsyncBrokerRequest$1 outer, QSSCResponse response) {
		this$1 = outer;
		val$response = response;
	}

	@Override
	public void run() {
		trade.getVresult(677, 0, this);
	}
}
