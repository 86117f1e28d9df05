/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 登录请求；返回的json由 HKTradeRequestDataParser.parseLogin 解析
 */
public class HKTradeUserLoginRequest extends TPAsyncRequest {

	public HKTradeUserLoginRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the phone-auth request uses this same parseLogin, so both replies
	 * yield the same result type.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseLogin(responseValue);
	}
}
