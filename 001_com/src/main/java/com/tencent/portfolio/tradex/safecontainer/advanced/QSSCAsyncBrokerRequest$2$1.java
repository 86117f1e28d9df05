/*
 * Runnable that stores a QSSCAsyncBrokerRequest$2 instance and a response, and whose run()
 * forwards itself, with 691 and 0, to trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import yaq.trade;

class QSSCAsyncBrokerRequest$2$1 implements Runnable {
	final QSSCAsyncBrokerRequest$2 this$1;
	final QSSCResponse val$response;

	QSSCAsyncBrokerRequest$2$1(QSSCAsyncBrokerRequest$2 outer, QSSCResponse response) {
		this$1 = outer;
		val$response = response;
	}

	@Override
	public void run() {
		trade.getVresult(691, 0, this);
	}
}
