/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 查询今日委托请求；返回的json由 HKTradeRequestDataParser.parseTodayOrder 解析
 */
public class HKTradeTodayOrderRequest extends TPAsyncRequest {

	public HKTradeTodayOrderRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseTodayOrder, and its result,
	 * null included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseTodayOrder(responseValue);
	}
}
