/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 买卖下单请求；返回的json由 HKTradeRequestDataParser.parseBuyOrSell 解析
 */
public class HKTradeBuyOrSellRequest extends TPAsyncRequest {

	public HKTradeBuyOrSellRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseBuyOrSell, and its result,
	 * null included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseBuyOrSell(responseValue);
	}
}
