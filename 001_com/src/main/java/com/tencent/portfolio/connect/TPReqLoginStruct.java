/*
 * Request struct that appends login check parameters to its URL after the base constructor has set
 * it.
 */
package com.tencent.portfolio.connect;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

public class TPReqLoginStruct extends TPReqBaseStruct {
    public TPReqLoginStruct(String url) {
        super(url);
        appendLoginParams();
    }

    public TPReqLoginStruct(String url, Object reqTag) {
        super(url, reqTag);
        appendLoginParams();
    }

    public TPReqLoginStruct() {
        // The base no-argument constructor leaves the URL null, because this class's getDefaultUrl
        // returns null, so nothing is appended here.
        appendLoginParams();
    }

    private void appendLoginParams(){
        TPAsyncRequest.AsyncRequestStruct request = this.request;
        // A null URL is left alone instead of being passed to appendCheckParams.
        if (request!=null && request.url!=null){
            request.url = LoginReportManagerUtil.appendCheckParams(request.url);
        }
    }

    @Override
    protected void initRequest() {
    }

    @Override
    protected String getDefaultUrl() {
        return null;
    }
}
