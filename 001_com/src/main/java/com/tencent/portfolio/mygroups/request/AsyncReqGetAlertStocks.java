/*
 * Parses a reply into a list of code strings by passing it to
 * ResponseDataParser.parseUsIndexCodeList.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;

import java.util.ArrayList;

public class AsyncReqGetAlertStocks extends TPAsyncRequest {
    public AsyncReqGetAlertStocks(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.d("dev_Req", dataString);
        ArrayList<String> list = new ArrayList();
        // The parser also receives mRequestData. Any nonzero return is recorded as
        // userDefErrorCode, and null is returned in place of the list.
        int ret = ResponseDataParser.parseUsIndexCodeList(dataString, list, this.mRequestData);
        if (ret != 0) {
            this.mRequestData.userDefErrorCode = ret;
            list = null;
        }
        return list;
    }
}
