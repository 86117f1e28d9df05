/*
 * Request object for a system login; unlike the other requests shown it takes no callback, and its
 * reply is read only by the common-error parser.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 系统登录请求
 */
public class GFGHSystemLoginRequest extends TPAsyncRequest {
    private static String logTag = "test";

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        Log.d(logTag, "进行系统登录请求已返回");
        // No login-specific parser is used, so only what the common-error parser pulls from the
        // reply reaches the result.
        return GFGHRequestDataParser.parseCommonErrorData(responseData);

    }

    /**
     * Protected, so only this package or subclasses can create it; null is passed as the callback
     * to the base constructor.
     */
    protected GFGHSystemLoginRequest() {
        super(null);
    }


}
