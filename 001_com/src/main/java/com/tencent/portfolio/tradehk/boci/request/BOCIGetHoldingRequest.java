/*
 * Holding-query request whose parse hook logs the raw response under the HKTrade tag, then returns
 * what BOCIRequestDataParser.parseHoldingsData builds from it.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

public class BOCIGetHoldingRequest extends TPAsyncRequest {
	public BOCIGetHoldingRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		QLog.dd("HKTrade", "获取持仓信息接口返回:" + data);
		return BOCIRequestDataParser.parseHoldingsData(data);
	}
}
