/*
 * A TPAsyncRequest subclass for account balance whose parse hook returns what
 * BOCIRequestDataParser.parseBalanceData builds from the raw response text.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;

public class BOCIGetBalanceRequest extends TPAsyncRequest {
	public BOCIGetBalanceRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		return BOCIRequestDataParser.parseBalanceData(data);
	}
}
