/*
 * Logout request whose parse hook only checks the response length: a body of 10 characters or
 * fewer returns Integer 0, and a longer one returns null.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;

public class BOCILogoutRequest extends TPAsyncRequest {
	public BOCILogoutRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		if(data.length()<=10) return 0;
		return null;
	}
}
