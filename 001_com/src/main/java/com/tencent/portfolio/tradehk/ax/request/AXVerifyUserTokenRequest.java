/*
 * Adds only a parse step to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * 验证Token请求（FORTI_MGMT）；返回的xml由 AXRequestDataParser.parseVerify2FAResult 解析
 */
public class AXVerifyUserTokenRequest extends TPAsyncRequest {

    public AXVerifyUserTokenRequest(TPAsyncRequestCallback listener) {
        super(listener);
    }

    /**
     * statuCode is not read, so an error status still reaches the parser, and its return value,
     * null included, is passed back unchanged.
     */
    @Override
    public Object inThreadParseResponseData(int statuCode, String responseValue) {
        return AXRequestDataParser.parseVerify2FAResult(responseValue);
    }
}
