/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * 发送Token请求；返回的xml由 AXRequestDataParser.parseSendTokenResult 解析
 */
public class AXSendTokenRequest extends TPAsyncRequest {

    public AXSendTokenRequest(TPAsyncRequestCallback listener) {
        super(listener);
    }

    /**
     * statuCode is not read, so an error status still reaches the parser, and its return value,
     * null included, is passed back unchanged.
     */
    @Override
    public Object inThreadParseResponseData(int statuCode, String responseValue) {
        return AXRequestDataParser.parseSendTokenResult(responseValue);
    }
}
