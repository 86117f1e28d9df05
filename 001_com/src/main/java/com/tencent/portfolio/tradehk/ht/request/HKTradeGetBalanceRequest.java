/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 查询资金请求；返回的json由 HKTradeRequestDataParser.parseBalance 解析
 */
public class HKTradeGetBalanceRequest extends TPAsyncRequest {

	public HKTradeGetBalanceRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseBalance, and its result, null
	 * included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseBalance(responseValue);
	}
}
