/*
 * Async request base that adds login information to each outgoing URL with
 * LoginReportManagerUtil.addLoginInfor before passing the request to TPAsyncRequest. It parses no
 * response data itself.
 */
package com.tencent.portfolio.connect;

import com.tencent.foundation.connection.LoginReportManagerUtil;
import com.tencent.foundation.connection.TPAsyncRequest;

public class TPAsyncBaseReqeust extends TPAsyncRequest {

    public boolean pending = false;

    public TPAsyncBaseReqeust(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String response) {
        // Yields null for any error code or response body.
        return null;
    }

    @Override
    public boolean doRequest(AsyncRequestStruct requestStruct) {
        // A null struct skips the URL rewrite and goes to the parent as is.
        if (requestStruct != null) {
            requestStruct.url = LoginReportManagerUtil.addLoginInfor(requestStruct.url);
        }
        return super.doRequest(requestStruct);
    }
}
