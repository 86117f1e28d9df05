/*
 * Verification-code sending request: the parse hook logs the raw response under HKTrade and reuses
 * BOCIRequestDataParser.parseLoginData, so its result has the same type as a login result.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

public class BOCISendVerifyRequest extends TPAsyncRequest {
	public BOCISendVerifyRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		QLog.de("HKTrade", data);
		return BOCIRequestDataParser.parseLoginData(data);
	}
}
