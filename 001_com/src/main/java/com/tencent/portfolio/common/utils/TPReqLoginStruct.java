/*
 * Request struct that, after the base constructor has set the url, appends login check parameters
 * to it through LoginReportManagerUtil. Its requestUrl and prepareRequestData overrides add
 * nothing.
 */
package com.tencent.portfolio.common.utils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

public class TPReqLoginStruct extends TPReqBaseStruct {
    public TPReqLoginStruct(String url) {
        super(url);
        preHandleLoginData();
    }

    public TPReqLoginStruct() {
        // The base no-arg constructor leaves url null here, so LoginReportManagerUtil.appendCheckParams is never
        // applied on this path.
        preHandleLoginData();
    }

    private void preHandleLoginData(){
        TPAsyncRequest.AsyncRequestStruct mRequestStruct = this.mRequestStruct;
        // Runs after the base constructor, so it sees the url as already replaced by any non-empty
        // requestUrl() from a subclass.
        if (null != mRequestStruct && mRequestStruct.url != null) {
            mRequestStruct.url = LoginReportManagerUtil.appendCheckParams(mRequestStruct.url);
        }
    }

    @Override
    protected String requestUrl() {
        return null;
    }

    @Override
    protected void prepareRequestData() {
    }
}
