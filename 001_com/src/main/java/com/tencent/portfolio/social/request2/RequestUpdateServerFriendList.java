/*
 * Asynchronous request whose parse step ignores the status code and body and returns the string
 * "0" for every response.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

public class RequestUpdateServerFriendList extends TPAsyncRequest {

    public RequestUpdateServerFriendList(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    public Object inThreadParseResponseData(int statusCode, String responseData) {
        return "0";
    }

}
