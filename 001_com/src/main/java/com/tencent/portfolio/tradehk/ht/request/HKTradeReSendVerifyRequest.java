/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 重新发送验证码请求；返回的json由 HKTradeRequestDataParser.parseReSendVerifyCode 解析
 */
public class HKTradeReSendVerifyRequest extends TPAsyncRequest {

	public HKTradeReSendVerifyRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseReSendVerifyCode, and its
	 * result, null included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseReSendVerifyCode(responseValue);
	}
}
