/*
 * Wraps one indicator request and keeps its parameters, so parsing on the worker thread can pick
 * the right indicator parser for the response body.
 */
package com.tencent.portfolio.graphics.indicator;

import com.tencent.foundation.connection.TPAsyncRequest;

/*
 * 图形走势其他指标请求
 */
public class IndicatorRequest extends TPAsyncRequest{
	
	public IndicatorRequestData requestData;
	
	public IndicatorRequest(TPAsyncRequestCallback pCallback, IndicatorRequestData requestData) {
		super(pCallback);
		this.requestData = requestData;
	}

	@Override
	public Object inThreadParseResponseData(int responseStatusCode, String data)
	{
		return IndicatorRequestHelper.parseIndicatorResponse(data, requestData.indicatorType, mRequestData);
	}
}
