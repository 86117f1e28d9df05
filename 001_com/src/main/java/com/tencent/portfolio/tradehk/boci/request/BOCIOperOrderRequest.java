/*
 * Order-operation request whose parse hook hands the raw response text to
 * BOCIRequestDataParser.parseOperOrderResultData and returns that parser's result unchanged.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;

public class BOCIOperOrderRequest extends TPAsyncRequest {
	public BOCIOperOrderRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		return BOCIRequestDataParser.parseOperOrderResultData(data);
	}
}
