/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * 今日委托请求；返回的xml由 AXRequestDataParser.parseTodayCommissionedList 解析
 */
public class AXTodayCommissionedRequest extends TPAsyncRequest {

    public AXTodayCommissionedRequest(TPAsyncRequestCallback listener) {
        super(listener);
    }

    /**
     * statuCode is not read, so an error status still reaches the parser, and its return value,
     * null included, is passed back unchanged.
     */
    @Override
    public Object inThreadParseResponseData(int statuCode, String responseValue) {
        return AXRequestDataParser.parseTodayCommissionedList(responseValue);
    }
}
