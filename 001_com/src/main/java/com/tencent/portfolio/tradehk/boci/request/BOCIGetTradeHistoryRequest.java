/*
 * Trade-history request whose parse hook first logs the raw response under the HKTrade tag, then
 * returns what BOCIRequestDataParser.parseTradeHistoryData builds from that same text.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

public class BOCIGetTradeHistoryRequest extends TPAsyncRequest {
	public BOCIGetTradeHistoryRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		QLog.dd("HKTrade", "获取历史记录接口返回:" + data);
		return BOCIRequestDataParser.parseTradeHistoryData(data);
	}
}
