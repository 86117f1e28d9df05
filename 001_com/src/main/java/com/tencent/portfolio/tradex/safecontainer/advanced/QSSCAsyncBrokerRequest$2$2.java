/*
 * Wraps a QSSCAsyncBrokerRequest$2 instance and a response in a Runnable whose run() does nothing
 * but call trade.getVresult(684, 0, this).
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class QSSCAsyncBrokerRequest$2$2 implements Runnable {
	final QSSCAsyncBrokerRequest$2 this$1;
	final QSSCResponse val$response;

	QSSCAsyncBrokerRequest$2$2(QSSCAsyncBrokerRequest$2 outer, QSSCResponse response) {
		this$1 = outer;
		val$response = response;
	}

	@Override
	public void run() {
		trade.getVresult(684, 0, this);
	}
}
