/*
 * Second authentication step request: the parse hook logs the raw response under HKTrade and
 * reuses BOCIRequestDataParser.parseLoginData, so callers receive the same result type as for
 * login.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

public class BOCITwoTactorAuthRequest extends TPAsyncRequest {
	public BOCITwoTactorAuthRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		QLog.de("HKTrade", data);
		return BOCIRequestDataParser.parseLoginData(data);
	}
}
