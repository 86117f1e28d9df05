/*
 * Login request whose parse hook writes the raw response to the HKTrade log through QLog.de and
 * returns what BOCIRequestDataParser.parseLoginData builds from it.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

public class BOCILoginRequest extends TPAsyncRequest {
	public BOCILoginRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		QLog.de("HKTrade", data);
		return BOCIRequestDataParser.parseLoginData(data);
	}
}
