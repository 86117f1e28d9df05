/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 短信验证请求（验证通过即完成登录，返回登录数据）；返回的json由 HKTradeRequestDataParser.parseLogin 解析
 */
public class HKTradePhoneAuthRequest extends TPAsyncRequest {

	public HKTradePhoneAuthRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * Uses the same parser as the login request, so both return the same kind of result;
	 * statusCode is ignored.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseLogin(responseValue);
	}
}
