/*
 * Async request whose response parsing hands back the raw response string unchanged, whatever the
 * code. parseResponse is the step a subclass can override to parse differently.
 */
package com.tencent.portfolio.tradex.liveface;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * 活体认证请求
 */
public class LiveFaceAsyncRequest extends TPAsyncRequest {


    /**
     * 这里解析自己的处理
     */
    @Override
    public Object inThreadParseResponseData(int code, String data) {
        return parseResponse(code,data);
    }

    public String parseResponse(int code, String data) {

        return data;
    }

    /**
     * 构造方法 产生{@link LiveFaceAsyncRequest}请求对象
     */
    public LiveFaceAsyncRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }
}
