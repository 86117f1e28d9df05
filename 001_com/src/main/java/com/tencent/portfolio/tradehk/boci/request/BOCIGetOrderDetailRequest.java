/*
 * Order-detail request whose parse hook hands the raw response text to
 * BOCIRequestDataParser.parseOrderDetailData and returns that parser's result unchanged.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;

public class BOCIGetOrderDetailRequest extends TPAsyncRequest {
	public BOCIGetOrderDetailRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		return BOCIRequestDataParser.parseOrderDetailData(data);
	}
}
