/*
 * Turns a group-list response into a list of PortfolioGroupData by handing the JSON and the
 * request data to ResponseDataParser.parseGroupListResponse. It returns that list, or null when
 * the parser reports a nonzero code, which is then copied into userDefErrorCode, or when no group
 * is found.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class AsyncReqGetGroupStockList extends TPAsyncRequest {
    public AsyncReqGetGroupStockList(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);
        ArrayList<PortfolioGroupData> data = new ArrayList<PortfolioGroupData>();

        int errorCode = ResponseDataParser.parseGroupListResponse(strJson, data, mRequestData);
        if (errorCode != 0) {
            mRequestData.userDefErrorCode = errorCode;
            return null;
        }

        // An empty but successful parse also yields null, and userDefErrorCode is left unchanged
        // in that case.
        if (0 == data.size()) {
            data = null;
        }

        return data;
    }
}
