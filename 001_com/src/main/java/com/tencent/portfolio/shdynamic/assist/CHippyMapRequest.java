/*
 * An async request for the page map whose parse step returns a new empty Object; SdGetHippyMap
 * reads responseDataStr instead.
 */
package com.tencent.portfolio.shdynamic.assist;

import com.tencent.foundation.connection.TPAsyncRequest;

public class CHippyMapRequest extends TPAsyncRequest {

    public CHippyMapRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int code, String data) {
        return new Object();
    }
}
