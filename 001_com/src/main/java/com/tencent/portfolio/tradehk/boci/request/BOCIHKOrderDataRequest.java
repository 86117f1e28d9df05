/*
 * Paged order request: the parse hook passes pageIndex and pageSize along with the response text
 * to BOCIRequestDataParser.parseHKOrderData, so callers must set both fields before the response
 * is parsed, else each is 0.
 */
package com.tencent.portfolio.tradehk.boci.request;

import com.tencent.foundation.connection.TPAsyncRequest;

public class BOCIHKOrderDataRequest extends TPAsyncRequest {
	
	public int pageIndex;
	public int pageSize;
	
	public BOCIHKOrderDataRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	@Override
	public Object inThreadParseResponseData(int errorCode, String data) {
		return BOCIRequestDataParser.parseHKOrderData(data,pageIndex,pageSize);
	}
}
