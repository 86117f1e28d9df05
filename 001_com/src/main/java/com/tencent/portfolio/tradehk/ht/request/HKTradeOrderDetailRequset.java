/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 查询委托详情请求；返回的json由 HKTradeRequestDataParser.parseOrderDetail 解析
 */
public class HKTradeOrderDetailRequset extends TPAsyncRequest {

	public HKTradeOrderDetailRequset(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseOrderDetail, and its result,
	 * null included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseOrderDetail(responseValue);
	}
}
