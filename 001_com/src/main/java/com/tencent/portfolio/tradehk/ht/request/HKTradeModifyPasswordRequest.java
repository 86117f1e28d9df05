/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ht.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.ht.data.HKTradeRequestDataParser;

/**
 * 修改密码请求；返回的json由 HKTradeRequestDataParser.parseModifyPassword 解析
 */
public class HKTradeModifyPasswordRequest extends TPAsyncRequest {

	public HKTradeModifyPasswordRequest(TPAsyncRequestCallback callback) {
		super(callback);
	}

	/**
	 * statusCode is ignored; the raw reply text always goes to parseModifyPassword, and its
	 * result, null included, is returned as is.
	 */
	@Override
	public Object inThreadParseResponseData(int statusCode, String responseValue) {
		return HKTradeRequestDataParser.parseModifyPassword(responseValue);
	}
}
