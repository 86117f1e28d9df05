/*
 * Async request for error reporting whose parse step returns the constant 0, ignoring the error
 * code and response data.
 */
package com.tencent.portfolio;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * 本类主要用于错误日志上报相关。
 */
public class PostErrorRequest extends TPAsyncRequest {

    public PostErrorRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errcode, String data) {
        return 0;
    }
}
