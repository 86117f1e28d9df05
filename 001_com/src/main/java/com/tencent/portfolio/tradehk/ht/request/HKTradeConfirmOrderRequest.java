/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 确认下单请求；返回的json由 HKTradeRequestDataParser.parseConfirmOrder 解析
 */
public class HKTradeConfirmOrderRequest extends TPAsyncRequest {

	public HKTradeConfirmOrderRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseConfirmOrder, and its result,
	 * null included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseConfirmOrder(responseValue);
	}
}
