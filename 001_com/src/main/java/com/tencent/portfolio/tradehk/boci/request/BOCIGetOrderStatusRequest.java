/*
 * Order-status request whose parse hook hands the raw response text to
 * BOCIRequestDataParser.parseOrderStatusData and returns that parser's result unchanged.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;

public class BOCIGetOrderStatusRequest extends TPAsyncRequest {
	public BOCIGetOrderStatusRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		return BOCIRequestDataParser.parseOrderStatusData(data);
	}
}
